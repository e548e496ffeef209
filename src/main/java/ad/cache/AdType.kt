/*
 * Gives ad kinds integer codes that IntDef checks at compile time, plus codes for a cached ad's
 * state.
 */
package ad.cache

import androidx.annotation.IntDef

/**
 * 使用 @IntDef 限制取值的广告类型
 */
@IntDef(AdType.TYPE_BANNER, AdType.TYPE_INTERSTITIAL, AdType.TYPE_REWARD, AdType.TYPE_OTHER, AdType.TYPE_NATIVE, AdType.TYPE_DRAW, AdType.TYPE_FEED)
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY
)
/**
 * IntDef admits only the kind codes 0 to 6, so the state codes 10 to 16 in the companion sit apart
 * and are not accepted where this annotation is applied.
 */
internal annotation class AdType {
    companion object {
        const val TYPE_BANNER = 0

        const val TYPE_INTERSTITIAL = 1

        const val TYPE_REWARD = 2

        const val TYPE_OTHER = 3

        const val TYPE_NATIVE = 4

        const val TYPE_DRAW = 5

        const val TYPE_FEED = 6

        // States of a cached ad
        const val EMPTY = 10
        const val BUSY = 11
        const val READY = 12
        const val NO_FILL = 13
        const val UNAUTHORIZED = 14
        const val USED = 15
        const val EXPIRED = 16
    }
}
