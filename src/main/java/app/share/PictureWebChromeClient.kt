/*
 * Lets a WebView file input pick a picture through a media selection request, and forwards page
 * titles to an optional listener. onShowFileChooser builds a single-selection request and hands
 * its outcome to FileChooserCallback. That callback converts the first chosen item's path to a
 * Uri, or null on cancel, and returns it to the WebView's ValueCallback.
 */
package app.share

import app.browser.WebPageListener
import app.network.PictureImageEngine
import webview.BaseWebChromeClient
import media.MediaSelectionRequest
import media.PictureMediaClusterHost
import listener.CloseDismissListener
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import java.util.ArrayList

class PictureWebChromeClient(
    @JvmField val listener: WebPageListener? = null,
    @JvmField val activity: FragmentActivity,
) : BaseWebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        val request = MediaSelectionRequest(PictureMediaClusterHost.of(activity), 1)
        // The engine is assigned to a class-level field on every chooser call, so it applies
        // beyond this one request.
        PictureSelectionConfig.D643aD6aaaa = PictureImageEngine()
        request
            .selectionMode(1)
            .apply {
                config.Ar8220rrrAr = false
            }
            .forResult(FileChooserCallback(filePathCallback))
        // Returning true tells the WebView the chooser is handled here, so the page waits for
        // filePathCallback to receive a value.
        return true
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        listener?.setTitle(title)
    }

    private class FileChooserCallback(
        private val callback: ValueCallback<Array<Uri>>?,
    ) : CloseDismissListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            // Only the first selected item is used, even if the list holds more.
            val media = result?.get(0) ?: return
            // The string from Aa1635aaaAa is parsed as-is, with no scheme added.
            callback?.onReceiveValue(arrayOf(Uri.parse(media.Aa1635aaaAa())))
        }

        override fun onCancel() {
            // Sending null tells the WebView no file was chosen, so the page can open the chooser
            // again.
            callback?.onReceiveValue(null)
        }
    }

}
