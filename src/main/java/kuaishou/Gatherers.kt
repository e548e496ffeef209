/*
 * Declares gatherer classes, each a bare subclass of FieldGather or FieldRequestIdGather with no
 * members of its own.
 */
package kuaishou

import com.b.w.core.detail.FieldGather
import util.FieldRequestIdGather

// GatherEntry's gatherers for Kuaishou's ads
class LoginCallback : FieldGather()        // KsRewardVideoAd
class KsSplashGather : FieldGather()
class KsInterstitialGather : FieldGather()
class KsFullScreenGather : FieldGather()
class BaseKsReqidGather : FieldRequestIdGather()
