package gdt

import com.b.w.core.detail.FieldGather
import util.FieldRequestIdGather

// GatherEntry's gatherers for GDT's ads
class ImageLoader : FieldGather()      // RewardVideoAD
class AppConfigParser : FieldGather()  // SplashAD
class Counters : FieldGather()         // TopOn's GDT splash
class UnifiedInterstitialGather : FieldGather()
class LiteAbstractReqidGather : FieldRequestIdGather()
