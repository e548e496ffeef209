package com.b.w.ad.pangle.gather

/** Whether GatherEntry checks that the Pangle plugin version exists. */
interface ICheckPanglePluginVersionExistingSwitch {
    fun checkSwitch(): Boolean
}
