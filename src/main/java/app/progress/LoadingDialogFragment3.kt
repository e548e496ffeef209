/*
 * Shows a full-screen, dimmed loading overlay that plays an animated raw resource through Coil,
 * using the platform image decoder on API 28 and above and Coil's GIF decoder below that.
 * Analytics are off for this dialog. Showing it first removes any earlier instance of this
 * fragment, then delegates to the base show, printing and swallowing any exception so a failed
 * show never reaches the caller.
 */
package app.progress

import app.base.BaseBindingDialogFragment
import app.databinding.LoadingDialogBinding3
import strings.StringDecoder
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.load
import com.app.mobile.ui.core.R

class LoadingDialogFragment3 : BaseBindingDialogFragment<LoadingDialogBinding3>() {

    override fun getDimAmount(): Float = 0.85F

    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun isAnalyticsEnabled(): Boolean = false

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews() {
        // Taps outside the dialog are ignored, but the back button can still dismiss it.
        isCancelableOnTouchOutside = false
        isCancelable = true
        // A new ImageLoader is built each time initViews runs, with only the one decoder chosen
        // below registered.
        binding.loadingImage.load(R.raw.loading, ImageLoader.Builder(requireContext()).apply {
            components(ComponentRegistry.Builder().apply {
                // ImageDecoder handles animated images from API 28 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }.build())
        }.build())
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): LoadingDialogBinding3 {
        return LoadingDialogBinding3.inflate(inflater, container, false)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Drop a previously added instance before showing again
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
