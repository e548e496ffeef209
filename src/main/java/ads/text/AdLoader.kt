/*
 * Contract for starting an ad load and releasing it with destroy.
 */
package ads.text

interface AdLoader {
    /**
     * 销毁
     */
    fun destroy()
    fun loadAd()
}
