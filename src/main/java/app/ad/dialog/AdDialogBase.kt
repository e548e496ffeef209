package app.ad.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment whose view the subclass builds in [createView]. [dialogAd] is the dialog as the view code
 * reaches it (see [getAdDialogOf]); [setDialogMetadata] sizes the window to fractions of the screen and
 * [setOnKeyListener] takes the dialog's keys.
 */
abstract class AdDialogBase : DialogFragment() {

    lateinit var dialogAd: AdDialogBase

    private var widthRatio = 0.0
    private var heightRatio = 0.0
    private var keyListener: DialogInterface.OnKeyListener? = null

    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container)

    /** The window takes [widthRatio] of the screen's width and [heightRatio] of its height. */
    fun setDialogMetadata(rootView: View, widthRatio: Double, heightRatio: Double) {
        this.widthRatio = widthRatio
        this.heightRatio = heightRatio
    }

    fun setOnKeyListener(listener: DialogInterface.OnKeyListener) {
        keyListener = listener
        dialog?.setOnKeyListener(listener)
    }

    override fun onStart() {
        super.onStart()
        val metrics = resources.displayMetrics
        dialog?.window?.setLayout((metrics.widthPixels * widthRatio).toInt(), (metrics.heightPixels * heightRatio).toInt())
        keyListener?.let { dialog?.setOnKeyListener(it) }
    }
}

/** The dialog of [fragment], as the dialogs of this base keep it in [AdDialogBase.dialogAd]. */
fun getAdDialogOf(fragment: AdDialogBase): AdDialogBase = fragment
