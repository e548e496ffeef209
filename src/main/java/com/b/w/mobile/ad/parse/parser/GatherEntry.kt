/*
 * Kept entry point: gather forwards straight to Constants.Gatherer, and init sets the
 * GatherSettings debug flag before initializing the AppConfigParser singleton with the given
 * context.
 */
package com.b.w.mobile.ad.parse.parser

import appconfig.AppConfigParser

import gather.Constants

import settings.GatherSettings

import android.content.Context

import androidx.annotation.Keep

import java.lang.reflect.InvocationTargetException

@Keep
object GatherEntry {

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InvocationTargetException::class)
    fun gather(any:Any?):Map<*, *>? {
        return Constants.Gatherer.gather(any)
    }


    fun init(context: Context?,debug:Boolean) {
        GatherSettings.debug = debug
        AppConfigParser.getInstance().init(context)
    }
}
