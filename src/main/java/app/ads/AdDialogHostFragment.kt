/*
 * Hosts ad dialogs in a fragment whose layout comes from the subclass's createBinding.
 * onCreateView stores that binding, and it must exist before any ad loads, since every load
 * listener shows the ad in binding.root. showInterstitialAd, showNextAd and setUpAdDialog each
 * give the dialog the same load listener: on load it asks MarketingManager for slot 1020 and shows
 * the ad once the fragment is resumed, and load errors are ignored. setUpAdDialog also sets a
 * callback that shows a new task ad dialog when the dialog's activity is ready.
 */
package app.ads

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.base.ActivityCallback
import app.dialog.AdDialogFragment
import strings.StringDecoder
import display.WindowUtils
import com.app.mobile.ui.core.createTaskAd as createAd
import kotlinx.coroutines.flow.FlowCollector

abstract class AdDialogHostFragment : Fragment() {

    open fun showInterstitialAd(adFragment: AdDialogFragment<*>) {
        adFragment.adLoadListener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                AdLoader.MarketingManager.instance().loadAd(1020)
                // launchWhenResumed holds the show until the fragment is resumed, so an ad loaded
                // in the background appears on return.
                lifecycleScope.launchWhenResumed {
                    adFlyweight.show(requireActivity(), binding.root as ViewGroup, null)
                }
            }

            override fun onAdError() {
            }
        }
    }

    open fun showNextAd(adFragment: AdDialogFragment<*>) {
        adFragment.adLoadListener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                AdLoader.MarketingManager.instance().loadAd(1020)
                lifecycleScope.launchWhenResumed {
                    adFlyweight.show(requireActivity(), binding.root as ViewGroup, null)
                }
            }

            override fun onAdError() {
            }
        }
    }

    /**
     * Only a true value acts, making the activity fullscreen; false leaves the window as it is.
     */
    private val visibilityCollector = FlowCollector<Boolean> { isVisible ->
        if (isVisible) {
            WindowUtils.setFullscreen(requireActivity(), true)
        }
    }

    private lateinit var binding: ViewBinding
    /**
     * The binding's root must be a ViewGroup, since the ad listeners cast it to one to show ads
     * in.
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        return binding.root
    }

    private fun setUpAdDialog(adDialog: AdDialogFragment<*>) {
        adDialog.activityCallback = object : ActivityCallback {
            override fun onActivityReady(activity: FragmentActivity) {
                // A new task ad is created on each ready call, so repeated calls show further
                // dialogs.
                val ad = createAd(StringDecoder.decode("", ""))
                // The dialog's own activity supplies the fragment manager, not the callback argument
                val supportFragmentManager = adDialog.requireActivity().supportFragmentManager
                AdDialogs.showAdDialog("", "", supportFragmentManager, "", "", ad, supportFragmentManager)
            }
        }
        adDialog.adLoadListener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                AdLoader.MarketingManager.instance().loadAd(1020)
                lifecycleScope.launchWhenResumed {
                    adFlyweight.show(requireActivity(), binding.root as ViewGroup, null)
                }
            }

            override fun onAdError() {
            }
        }
    }
}
