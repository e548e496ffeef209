/*
 * Ten getters, each of which first calls AppConfig's load and then returns FlavorInfo.getCode().
 * All ten therefore give the same code and differ only in which setting a caller means by the
 * name. The load repeats on every call.
 */
package com.app.mobile.ui.core

import config.AppConfig
import flavor.FlavorInfo

/**
 * 加载配置后返回当前代码
 */
internal fun getPlatformCode():String?{
    // Swapping these two lines would read the code before this call's load has run.
    AppConfig.getInstance().load()
    return FlavorInfo.getCode()
}

internal fun getRegionCode():String?{
    AppConfig.getInstance().load()
    return FlavorInfo.getCode()
}

internal fun getAppCode():String?{
    AppConfig.getInstance().load()
    return FlavorInfo.getCode()
}

internal fun getBrandCode():String?{
    AppConfig.getInstance().load()
    return FlavorInfo.getCode()
}

internal fun getChannelCode():String?{
    AppConfig.getInstance().load()
    return FlavorInfo.getCode()
}

internal fun getLocaleCode():String?{
    AppConfig.getInstance().load()
    return FlavorInfo.getCode()
}

internal fun getFlavorCode():String?{
    AppConfig.getInstance().load()
    return FlavorInfo.getCode()
}

internal fun getMarketCode():String?{
    AppConfig.getInstance().load()
    return FlavorInfo.getCode()
}

internal fun getProductCode():String?{
    AppConfig.getInstance().load()
    return FlavorInfo.getCode()
}

internal fun getVariantCode():String?{
    AppConfig.getInstance().load()
    return FlavorInfo.getCode()
}
