/*
 * Connects a WebView's chrome events to the page listener and to a media picker: titles are
 * forwarded as they arrive, and a page's file-input request opens a single-selection picker. The
 * picker's outcome goes back to the WebView through FileChooserCallback.
 */
package app.browser

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import imageloader.PickerImageEngine
import listener.CloseDismissListener
import picker.MediaPicker
import picker.MediaPickerModel
import webview.BaseWebChromeClient

/**
 * Chrome 事件处理器
 * @param pageListener    WebView 页面监听
 * @param activity        当前页面 Activity
 */
class WebChromeHandler(
    private val pageListener: WebPageListener? = null,
    private val activity: FragmentActivity
) : BaseWebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        pageListener?.onTitleReceived(title)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // A fresh picker model is built for every request. The accept types and capture mode in
        // fileChooserParams are not consulted, so the picker's own defaults decide what can be
        // chosen.
        val model = MediaPickerModel(MediaPicker.create(activity), 1)
        PictureSelectionConfig.D643aD6aaaa = PickerImageEngine()

        val selector = model.maxSelect(1)

        selector.config.Ar8220rrrAr = false

        selector.forResult(
            FileChooserCallback(
                callback = filePathCallback,
                handler = this
            )
        )

        // Returning true tells WebView that this client now owns filePathCallback, and the page
        // waits for it to be answered through onReceiveValue.
        return true
    }

    /**
     * 文件选择回调
     * @param callback       ValueCallback
     * @param handler        事件处理器
     */
    class FileChooserCallback(
        private val callback: ValueCallback<Array<Uri>>?,
        private val handler: WebChromeHandler
    ) : CloseDismissListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            // Only the first picked item is passed on, which matches the single-selection limit
            // set above.
            val media = result?.get(0) ?: return
            callback?.onReceiveValue(arrayOf(media.Aa1635aaaAa().toUri()))
        }

        override fun onCancel() {
            // Passing null tells WebView the chooser was dismissed, so the page can open a chooser
            // again later.
            callback?.onReceiveValue(null)
        }
    }
}
