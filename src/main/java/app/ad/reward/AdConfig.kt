/*
 * Holds an ad's duration, platform id and nullable platform app and ad ids.
 */
package app.ad.reward

data class AdConfig(
    val duration:Int,
    val platformId:Int,
    val platformAppId:String?,
    val platformAdId:String?
)
