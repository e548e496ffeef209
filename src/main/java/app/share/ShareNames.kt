package app.share

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.account.UserInfoManager
import app.bridge.device.DeviceInfo
import picker.MediaPickerModel

// The device id, the user-info store and the picker in the forms the share page's bridge and file chooser call them

fun DeviceInfo.getId(): String = id()

fun UserInfoManager.getInstance() = this

/** Asks the server for the user's info again. */
fun UserInfoManager.refresh() = fetchUserInfo(ProcessLifecycleOwner.get().lifecycleScope)

/** One file at most (single choice). */
fun MediaPickerModel.selectionMode(count: Int) = maxSelect(count)
