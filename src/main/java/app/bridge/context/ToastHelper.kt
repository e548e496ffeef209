/*
 * Shows toasts through Logger, whose style and top gravity with a dimension-based vertical offset
 * are set once, when the object is first used. AppContextHolder must hold a context before that
 * first use. The alias members forward to showText or showStringRes, and the three-argument forms
 * decode text with key first.
 */
package app.bridge.context

import toast.Logger
import toaststyle.ToastListener
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.app.mobile.ui.core.R
import strings.StringDecoder

object ToastHelper{
    init {
        Logger.setStyle(ToastListener())
        Logger.setGravity(
            Gravity.TOP,0,
            AppContextHolder.getContext().resources.getDimension(R.dimen.toast_offset_y).toInt(),
            0f,0f
        )
    }

    fun showText(text:String?){
        Logger.showText(text)
    }

    fun showStringRes(res:Int){
        Logger.showRes(res)
    }

    /**
     * Bypasses Logger and its styling: it builds a plain platform Toast from the inflated layout
     * and centres it on screen.
     */
    fun showView(context: Context, resourceId:Int){
        val toast= Toast(context)
        toast.view=LayoutInflater.from(context).inflate(resourceId,null)
        toast.setGravity(Gravity.CENTER,0,0)
        toast.show()

    }

    // The other names under which the callers show a toast; (text, key, target) is a hidden text
    val instance: ToastHelper get() = this
    val DEFAULT: ToastHelper get() = this
    fun showToast(res: Int) = showStringRes(res)
    fun showToast(text: String?) = showText(text)
    fun showToast(text: String, key: String, target: Any?) = showText(StringDecoder.decode(text, key))
    fun show(text: String?) = showText(text)
    fun show(text: String, key: String, target: Any?) = showText(StringDecoder.decode(text, key))
    fun toast(text: String, key: String, target: Any?) = showText(StringDecoder.decode(text, key))
    fun showLongToast(text: String, key: String, target: Any?) = showText(StringDecoder.decode(text, key))
    fun showMessage(res: Int) = showStringRes(res)
    fun showAppToast(text: String?) = showText(text)
    fun showShort(text: String?) = showText(text)
    fun showCustomToast(text: String?) = showText(text)
    fun info(text: String?) = showText(text)

}
