package app.bridge.context

import toast.Logger
import toaststyle.ToastListener
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.app.mobile.ui.core.R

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

    fun showView(context: Context, resourceId:Int){
        val toast= Toast(context)
        toast.view=LayoutInflater.from(context).inflate(resourceId,null)
        toast.setGravity(Gravity.CENTER,0,0)
        toast.show()

    }

}
