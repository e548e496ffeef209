/*
 * Empty subclasses that only give distinct types. The Reqid pair return the first non-null String
 * field whose name contains "req".
 */
package topon

import com.b.w.core.detail.FieldGather
import util.FieldRequestIdGather

// GatherEntry's gatherers for TopOn's ads
class ATRewardWrapper : FieldGather()
class ATAdInfoWrapper : FieldGather()
class PluginInfoProvider : FieldGather()   // ATSplashAd
class ATInterstitialWrapper : FieldGather()
class ATRewardReqid : FieldRequestIdGather()
class ATAdInfoReqid : FieldRequestIdGather()
