/*
 * Declares a source-only annotation for parameters, fields and functions that hold an ad format
 * code. The codes are the companion's integer constants, spaced 100 apart from 100 to 600, and the
 * annotation leaves nothing behind at runtime.
 */
package ad.cache

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 广告格式注解
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class AdFormat {
    /**
     * Callers compare plain ints against these values, so each code must stay unique.
     */
    companion object {
        /**
         * 横幅广告
         */
        const val BANNER = 100
        /**
         * 插屏广告
         */
        const val INTERSTITIAL = 200
        /**
         * 激励视频广告
         */
        const val REWARDED = 300
        /**
         * 原生广告
         */
        const val NATIVE = 400
        /**
         * 开屏广告
         */
        const val SPLASH = 500
        
        /**
         * App Open广告
         */
        const val APP_OPEN = 600
    }
}
