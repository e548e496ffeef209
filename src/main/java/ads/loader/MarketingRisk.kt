package ads.loader

import app.account.UserInfoManager

// The marketing-risk step that follows a change of the user's value tier, under the names the account code calls
fun AdLoader.Companion.getMarketingManager(): AdLoader = getInstance()
fun AdLoader.fetchMarketingRisk() = UserInfoManager.fetchMarketingRisk()
fun AdLoader.refresh() = UserInfoManager.fetchMarketingRisk()
