package reward

import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ad.dialog.AdViewListener

/**
 * The page over the reward dialog: shown while the reward ad loads, then again with the loaded ad in it.
 * A click on the ad and the page's close (cancel) go to its action listener.
 */
open class PageDialogFragment<T> : DialogFragment() {
    private var rewardData: FlyweightAd2? = null
    private var actionListener: AdViewListener? = null
    private var cancelableOnTouchOutside: Boolean? = null

    fun setRewardData(ad: FlyweightAd2) {
        rewardData = ad
    }

    fun setOnActionListener(listener: AdViewListener) {
        actionListener = listener
    }

    fun setCancelableOnTouchOutside(cancelable: Boolean) {
        cancelableOnTouchOutside = cancelable
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    /** Shown again while it is up, the page shows its reward data (the loaded ad) in the view it has. */
    override fun show(manager: FragmentManager, tag: String?) {
        if (isAdded) onViewCreated(requireView(), null) else super.show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cancelableOnTouchOutside?.let { dialog?.setCanceledOnTouchOutside(it) }
        rewardData?.show(requireActivity(), view as ViewGroup, object : AdEventListener {
            override fun onAdShow() {}
            override fun onAdClick() { actionListener?.onClick() }
            override fun onAdError(adError: ApiError) { actionListener?.onClose() }
        })
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        actionListener?.onClose()
    }
}
