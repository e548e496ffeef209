package media

import androidx.activity.ComponentActivity

/** The picture picker (a stand-in under stubs/) under the names the share page's file chooser uses. */
typealias MediaSelectionRequest = picker.MediaPickerModel

object PictureMediaClusterHost {
    @JvmStatic
    fun of(activity: ComponentActivity) = picker.MediaPicker.create(activity)
}
