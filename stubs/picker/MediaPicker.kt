package picker

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import listener.CloseDismissListener

/** Stand-in for PictureSelector's entry (the picker library): picks from the activity [activity]. */
class MediaPicker private constructor(val activity: ComponentActivity) {
    companion object {
        @JvmStatic fun create(activity: ComponentActivity) = MediaPicker(activity)
    }
}

/**
 * Stand-in for PictureSelector's selection request: opens the system's content picker for [chooseMode]
 * (1 images, else any file) and hands the picked file to the listener, or tells it the picker was closed.
 */
class MediaPickerModel(private val picker: MediaPicker, chooseMode: Int) {
    val config = PictureSelectionConfig().apply { this.chooseMode = chooseMode }

    fun maxSelect(count: Int) = apply { config.maxSelectNum = count }

    fun forResult(listener: CloseDismissListener<LocalMedia>) {
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = picker.activity.activityResultRegistry.register(
            "media_picker", ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            val uri = result.data?.data
            if (result.resultCode == Activity.RESULT_OK && uri != null) listener.onResult(arrayListOf(LocalMedia(uri.toString())))
            else listener.onCancel()
        }
        launcher.launch(Intent(Intent.ACTION_GET_CONTENT).setType(if (config.chooseMode == 1) "image/*" else "*/*"))
    }
}
