/*
 * Picks and shows a reward or ad dialog according to the current platform code. showAdDialog first
 * asks AdLoader to load one or more ad ids for that platform. It then builds the dialog with
 * createDialog and shows it on the given FragmentManager. createDialog reads getPlatformCode again
 * on its own, so both functions must see the same code for the ads loaded to match the dialog
 * shown. Some branches pass the caller's close-dismiss listener to the dialog and some do not.
 */
@file:JvmName("AdDialogKt")
@file:JvmMultifileClass

package com.app.mobile.ui.core

import ads.loader.AdLoader
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingDialogFragment
import app.base.BindingHostBase
import base.CloseDismissListener
import common.AppHolder
import common.gone
import config.AppConfig
import databinding.AdView2Binding
import databinding.AdViewBinding
import app.ad.dialog.AdDialogFragment2
import app.ad.dialog.AdSplashActivity
import app.ad.dialog.CountdownDialog
import app.ad.dialog.NoviceRewardDialog
import app.ad.dialog.RedirectCountdownFragment
import dialog.RewardAdDialogFragment
import app.ad.dialog.RewardDialog
import app.ad.dialog.RewardDialog2
import app.ad.dialog.RewardDialogFragment
import dialog.RewardPulseDialog
import app.ad.dialog.WifiRewardDialog
import flavor.FlavorInfo
import app.progress.DownloadDialogFragment
import app.progress.LoadingDialogFragment
import app.progress.LoadingDialogFragment2
import progress.ProgressDialogFragment
import app.progress.ProgressDialogFragment2
import app.progress.ProgressOverlayFragment
import app.promo.ui.BaseRewardDialog
import promo.CashRewardDialog
import promo.CoinRewardDialog
import app.promo.ui.RewardAdDialog2
import promo.TaskAdDialog
import app.reward.RewardDialogFragment2
import app.reward2.CashDialog
import app.reward2.CashSuccessDialog
import task.CashTaskDialog
import task.CashWithdrawDialog
import app.reward2.RewardAdDialog
import task.SplashTaskDialog
import task.TaskDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Kotlin checks the branch values top to bottom and uses the first one equal to getPlatformCode.
 * If two branches return the same value, the later one can never be reached. Each call builds a
 * new dialog instance.
 */
internal fun createDialog(): BaseBindingDialogFragment<*> =when(getPlatformCode()){
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")-> RewardAdDialogFragment.newInstance(false)
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->RewardDialog()
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->RewardDialogFragment()
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->RewardDialog2()
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->RewardPulseDialog()
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->WifiRewardDialog()
    else->{
        // The !! makes this throw if AppHolder.context has not been set yet. Only the package name
        // is read from the context.
        val packageName=AppHolder.context!!.packageName
        // An unknown platform code whose package name matches this value gets NoviceRewardDialog.
        // Any other unknown code gets RewardDialog2.
        if (packageName == ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")) {
            NoviceRewardDialog()
        } else {
            RewardDialog2()
        }
    }
}

/**
 * adView is taken as a parameter, but none of the branches below reads it.
 */
internal fun showAdDialog(
    fragmentManager:FragmentManager,
    activity:FragmentActivity,
    adView:ViewGroup,
    onDialogCloseDismissListener: CloseDismissListener?=null
){
    // Each branch asks the same shared AdLoader to start loading before the dialog is shown. Which
    // ids are loaded depends on the platform code.
    val adLoader=AdLoader.getInstance()
    when(getPlatformCode()){
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            adLoader.loadAd(2001)
            adLoader.loadAd(1022)

            // Showing from a lifecycleScope coroutine defers the show until the coroutine runs. If
            // the activity's lifecycle ends first, the show is cancelled. These first five
            // branches never set onDialogCloseDismissListener, so that callback is never invoked
            // for them.
            activity.lifecycleScope.launch {
                createDialog().show(fragmentManager,
                    ValviRel.A923Arrr5rr_2.A121zAzz9zz("",""))
            }
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            adLoader.loadAd(2001)
            adLoader.loadAd(1022)

            activity.lifecycleScope.launch {
                createDialog().show(fragmentManager,
                    ValviRel.A923Arrr5rr_2.A121zAzz9zz("",""))
            }
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            adLoader.loadAd(2001)
            adLoader.loadAd(1022)

            activity.lifecycleScope.launch {
                createDialog().show(
                    fragmentManager,
                    ValviRel.A923Arrr5rr_2.A121zAzz9zz("",""))
            }
        }
        // This branch and the next one load only id 2002, not the 2001/1022 pair.
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            adLoader.loadAd(2002)

            activity.lifecycleScope.launch {
                createDialog().show(
                    fragmentManager,
                    ValviRel.A923Arrr5rr_2.A121zAzz9zz("",""))
            }
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            adLoader.loadAd(2002)

            activity.lifecycleScope.launch {
                createDialog().show(
                    fragmentManager,
                    ValviRel.A923Arrr5rr_2.A121zAzz9zz("",""))
            }
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            adLoader.loadAd(2006)

            // From here on, every branch shows the dialog at once in the caller's frame and passes
            // the close-dismiss listener, which may be null.
            createDialog().apply {
                setCloseDismissCallback(onDialogCloseDismissListener)
            }.show(fragmentManager,
                ValviRel.A923Arrr5rr_2.A121zAzz9zz("",""))

        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            adLoader.loadAd(1023)


            /*
             * 延迟5秒加载
             */
            activity.lifecycleScope.launch {
                // Because the delay runs in the activity's lifecycleScope, loading 2002 is skipped
                // if that lifecycle ends within 5000 ms. The dialog below is shown without waiting
                // for it.
                delay(5000)
                adLoader.loadAd(2002)
            }

            createDialog().apply {
                setCloseDismissCallback(onDialogCloseDismissListener)
            }.show(
                fragmentManager,
                ValviRel.A923Arrr5rr_2.A121zAzz9zz("",""))
        } else->{
            // Any unmatched platform code loads the same 2001/1022 pair as the first branches, but
            // shows the dialog synchronously with the listener.
            adLoader.loadAd(2001)
            adLoader.loadAd(1022)

            createDialog().apply {
                setCloseDismissCallback(onDialogCloseDismissListener)
            }.show(
                fragmentManager,
                ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")
            )
        }
    }
}
