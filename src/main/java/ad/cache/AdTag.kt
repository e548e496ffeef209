package ad.cache

/**
 * 标记接口
 */
interface AdTag {
}
