package com.app.mobile.ui.core

/** The task reward-video dialog that createTaskAd makes, under the name the screens look it up by. */
typealias ScaleTaskAdDialog = app.promo.ui.RewardAdDialog2
