/*
 * Immutable value holder for one ad entry, with data-class equality and copy.
 */
package ad.parser

data class AdConfig(val platformId : Int
             , val adId : String
             , val model : String  // 广告模式
             , val price : Int  // 广告售价
             , val enable : Int) // 是否可用
