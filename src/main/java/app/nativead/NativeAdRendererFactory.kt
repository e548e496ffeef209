/*
 * Builds a NativeAdRenderer by reflection from a decoded class-name prefix followed by the
 * template id.
 */
package app.nativead

import com.qq.e.ads.nativ.NativeUnifiedADData
import strings.StringDecoder as Decoder

object NativeAdRendererFactory {

    fun createRenderer(modelId: String?, nativeUnifiedADData: NativeUnifiedADData): NativeAdRenderer? {
        try {
            // 按模板 id 反射创建对应的渲染器，失败时返回 null
            val clazz =
                Class.forName(Decoder.decode("", "") + modelId)
            // Needs a public constructor taking NativeUnifiedADData. Any failure, including a
            // missing class or a wrong type, is swallowed and returns null. A null modelId appends
            // "null".
            return clazz.getConstructor(NativeUnifiedADData::class.java).newInstance(nativeUnifiedADData)
                    as NativeAdRenderer
        } catch (e: Exception) {
        }
        return null
    }
}
