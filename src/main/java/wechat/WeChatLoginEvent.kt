package wechat

/** WeChat's login answer on the event bus (ui.login.RewardState) under the name the novice-award screen observes. */
typealias WeChatLoginEvent = ui.login.RewardState
