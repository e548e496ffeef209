package com.app.mobile.ui.core

import app.base.BindingHostBase

/** The wallet sheet the coin reward dialog opens with its first withdraw level: the flavour's reward dialog. */
internal fun createCoinAd(): BindingHostBase<*> = createRewardAd()
