package app.ads

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.app.mobile.ui.core.createLoadingDialog
import com.app.mobile.ui.core.createRewardDialog
import com.app.mobile.ui.core.getAppVariant
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import strings.StringDecoder as Strings

abstract class BaseBindingFragment<B : ViewBinding> : Fragment() {


    private fun showAdFragment() {

        lifecycleScope.launch {

            val dialog = createRewardDialog(Strings.text("", ""))

            val fragmentManager = requireActivity().supportFragmentManager
            AdDialogUtils.showAdDialog(
                "", "", fragmentManager,
                "", "", dialog,
                fragmentManager
            )

            delay(2000)
            AdLoader.instance.load(
                1020,
                listener = object : AdLoadListener {
                    override fun onAdError() {
                    }

                    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                        AdLoader.instance.showAd(1020)
                        lifecycleScope.launchWhenResumed {
                            adFlyweight.show(requireActivity(), binding.root as ViewGroup, null)
                        }
                    }

                },
                scope = lifecycleScope
            )
        }


    }

    fun showAdScreen() {
        lifecycleScope.launchWhenCreated {

            val dialog = createLoadingDialog()

            dialog.onDialogDismissListener = ActivityReadyCallback(dialog)
            dialog.show(childFragmentManager, Strings.text("", ""))
            delay(200)
            // Only these app variants go on to load an ad
            if (getAppVariant() == Strings.text("", "")
                || getAppVariant() == Strings.text("", "")
                || getAppVariant() == Strings.text("", "")
            ) {
                AdLoader.instance.load(
                    1020,
                    listener = object : AdLoadListener {
                        override fun onAdError() {
                        }

                        override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                            AdLoader.instance.showAd(1020)
                            lifecycleScope.launchWhenResumed {
                                adFlyweight.show(requireActivity(), binding.root as ViewGroup, null)
                            }
                        }

                    },
                    scope = lifecycleScope
                )

            }


        }


    }

}
