package baidu

import com.b.w.core.detail.FieldGather
import util.FieldRequestIdGather

// GatherEntry's gatherers for Baidu's ads
class Constants : FieldGather()          // ExpressInterstitialAd
class ActivityHolder : FieldGather()     // FullScreenVideoAd
class ActivityHolder2 : FieldGather()    // RewardVideoAd
class SplashAdGather : FieldGather()     // SplashAd
class RewardReqidGather : FieldRequestIdGather()
