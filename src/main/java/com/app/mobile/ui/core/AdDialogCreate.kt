/*
 * Chooses which dialog, activity or overlay the reward flows show. It matches a flavour code from
 * getPlatformCode or getRegionCode against keys from ValviRel.A923Arrr5rr_2.A121zAzz9zz, with a
 * fixed fallback in each else branch. The create functions only build an instance for the caller
 * to show; the overlay functions and showDialogForState act on the given activity themselves. Each
 * code lookup reloads the app config first. The file annotations merge these functions into the
 * Java class AdDialogKt together with the other files of that name.
 */
@file:JvmName("AdDialogKt")
@file:JvmMultifileClass

package com.app.mobile.ui.core

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.base.BaseBindingDialogFragment
import app.base.BindingHostBase
import common.gone
import databinding.AdView2Binding
import databinding.AdViewBinding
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
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.ad.dialog.AdDialogFragment2
import app.ad.dialog.AdSplashActivity
import app.ad.dialog.CountdownDialog
import app.ad.dialog.RedirectCountdownFragment
import dialog.RewardAdDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// The factory's dialogs for coins, cash, withdraw tasks and loading, and the overlay tips (moved out of AdDialog.kt,
// whose novice and task dialogs build separately; both files make up the one AdDialogKt class)

internal fun createDefaultAd(): BaseBindingDialogFragment<*> = when(getPlatformCode()){
    // A when with computed keys compares them top to bottom and takes the first equal one, so a
    // later branch is reached only if no earlier key equals the code. No match gives
    // ProgressDialogFragment.
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->ProgressOverlayFragment()
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->LoadingDialogFragment()
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->LoadingDialogFragment2()
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->ProgressDialogFragment()
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->DownloadDialogFragment()
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->ProgressDialogFragment2()
    else->ProgressDialogFragment()
}

/**
 * The region code picks between the cash-style and the coin reward dialog for coinNum coins;
 * taskPosition passes through as given and is null by default.
 */
internal fun createCoinAd(
    coinNum:Int,
    taskPosition:String?=null
):BaseRewardDialog<*>{
    return when(getRegionCode()){
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            CashRewardDialog.create(coinNum,taskPosition)
        }
        else->{
            CoinRewardDialog.create(coinNum,taskPosition)
        }
    }
}
/**
 * Uses the same region split as createCoinAd; novice defaults to false.
 */
internal fun createTaskAd(
    taskPosition:String,
    novice:Boolean=false,
):BaseRewardDialog<*>{
    return when(getRegionCode()){
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            RewardAdDialog2.newInstance(taskPosition,novice)
        }
        else->{
            TaskAdDialog.newInstance(taskPosition,novice)
        }
    }
}

/**
 * Three keys build TaskDialog, one builds RewardAdDialog, and an unmatched code builds
 * CashTaskDialog.
 */
internal fun createRewardAd(): BindingHostBase<*> = when(getPlatformCode()){
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->TaskDialog()
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->TaskDialog()
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->TaskDialog()
    ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->RewardAdDialog()
    else->CashTaskDialog()
}

/**
 * These two ignore the flavour codes and always build the same dialog.
 */
internal fun createSplashAd(): BindingHostBase<*> =SplashTaskDialog()
internal fun createInfoDialog(): BaseBindingDialogFragment<*> =RewardDialogFragment2.newInstance()
/**
 * cashNum is passed on unchanged, null included, whichever dialog the platform code picks.
 */
internal fun createCashAd(cashNum:String?): BaseBindingDialogFragment<*>{
    return when(getPlatformCode()){
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            CashWithdrawDialog.create(cashNum)
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            CashWithdrawDialog.create(cashNum)
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            CashWithdrawDialog.create(cashNum)
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            CashSuccessDialog.create(cashNum)
        }
        else->{
            CashDialog.create(cashNum)
        }
    }
}

/**
 * Multiplies dp by the screen density and adds 0.5 before truncating, which rounds to the nearest
 * pixel: 246 dp at density 2.75 is 676.5 + 0.5, so 677 px.
 */
internal fun dpToPx(context:Context,scale:Float):Int{
    val s=context.resources.displayMetrics.density
    return (scale * s +0.5f).toInt()
}

/**
 * 延迟1秒后在顶部显示提示视图，3秒后隐藏
 */
internal fun showDelayedOverlay(activity:Activity){
    // GlobalScope ties this to no lifecycle. The coroutine keeps running on the main thread
    // through both delays even if the activity finishes, and the try blocks swallow any failure
    // from touching its window.
    GlobalScope.launch(Dispatchers.Main) {
        delay(1000)

        val view=activity.window.decorView

        // The FrameLayout.LayoutParams below need a FrameLayout parent; with any other decor view
        // nothing is shown.
        if(view is FrameLayout){
            try {
                var binding=AdViewBinding.inflate(LayoutInflater.from(activity))
                // Size and top margin come from dimension resources, truncated to whole pixels,
                // and the view is centred horizontally.
                binding.advertisement.layoutParams= FrameLayout.LayoutParams(
                    activity.resources.getDimension(R.dimen.ad_overlay_width).toInt(),
                    activity.resources.getDimension(R.dimen.ad_overlay_height).toInt(),
                    Gravity.CENTER_HORIZONTAL
                ).apply {
                    topMargin=activity.resources.getDimension(R.dimen.ad_overlay_top_margin).toInt()
                }
                view.addView(binding.advertisement)
                // The 3 s count starts after addView, so the view hides 4 s after the call; gone()
                // leaves it attached to the decor view.
                delay(3000)

                try {
                    binding.advertisement.gone()
                }catch (_:Throwable){ }
            }catch (_:Throwable){ }
        }

    }
}

/**
 * 延迟1秒后在顶部显示提示；使用布局时3秒后隐藏
 */
internal fun showDelayedTextOverlay(activity:Activity){
    GlobalScope.launch(Dispatchers.Main) {
        delay(1000)

        val view=activity.window.decorView

        if(view is FrameLayout){
            // Only this region key builds a TextView in code, and that view is added with no later
            // hide or removal.
            if(getRegionCode() ==ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")){
                val textView = TextView(activity)
                val params =
                    FrameLayout.LayoutParams(dpToPx(activity, 246f), dpToPx(activity, 67f))
                params.gravity = Gravity.CENTER_HORIZONTAL
                params.topMargin = dpToPx(activity, 100f)
                textView.setPadding(dpToPx(activity, 10f), dpToPx(activity, 10f), dpToPx(activity, 10f), dpToPx(activity, 10f))
                textView.layoutParams = params
                textView.setTextColor(Color.WHITE)
                textView.gravity = Gravity.CENTER
                textView.text = ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")
                textView.textSize = 16f
                textView.compoundDrawablePadding = dpToPx(activity, 10f)
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_overlay_tip, 0, 0, 0)
                textView.setBackgroundResource(R.drawable.bg_overlay_tip)
                textView.visibility = View.VISIBLE
                view.addView(textView)
            }else{
                try {
                    var binding=AdView2Binding.inflate(LayoutInflater.from(activity))
                    binding.advertisement.layoutParams= FrameLayout.LayoutParams(
                        activity.resources.getDimension(R.dimen.ad_overlay_width).toInt(),
                        activity.resources.getDimension(R.dimen.ad_overlay_height).toInt(),
                        Gravity.CENTER_HORIZONTAL
                    ).apply {
                        topMargin=activity.resources.getDimension(R.dimen.ad_overlay_top_margin).toInt()
                    }
                    view.addView(binding.advertisement)
                    delay(3000)

                    try {
                        binding.advertisement.gone()
                    }catch (_:Throwable){ }
                }catch (_:Throwable){ }
            }
        }

    }
}

/**
 * Acts at once rather than returning anything: two keys start AdSplashActivity, and the others
 * show a fragment through the support fragment manager. DialogFragment.show commits a transaction,
 * so calling this after the activity has saved its state throws.
 */
internal fun showDialogForState(activity:FragmentActivity) {
    when (getPlatformCode()) {
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            RewardAdDialogFragment.newInstance(true).show(
                activity.supportFragmentManager,
                ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")
            )
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            activity.startActivity(
                Intent(
                    activity,
                    AdSplashActivity::class.java
                )
            )
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            activity.startActivity(Intent(activity, AdSplashActivity::class.java))
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            RedirectCountdownFragment().show(
                activity.supportFragmentManager,
                ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")
            )
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            CountdownDialog().show(
                activity.supportFragmentManager,
                ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")
            )
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            AdDialogFragment2().show(
                activity.supportFragmentManager,
                ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")
            )
        }
        else->{
            // An unmatched code gets the same countdown fragment as the fourth branch.
            RedirectCountdownFragment().show(
                activity.supportFragmentManager,
                ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")
            )
        }
    }
}
