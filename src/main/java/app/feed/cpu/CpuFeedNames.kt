package app.feed.cpu

import ad.gather.config.ClusterConfig
import app.bridge.device.DeviceState

/** The user id the content feed's requests carry: this device's id. */
internal fun ClusterConfig.customUserId(): String = DeviceState.getDeviceId()
