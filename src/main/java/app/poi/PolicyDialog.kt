package app.poi

import android.animation.ValueAnimator
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.animation.ColorClickableSpan
import app.animation.SpanClickMovementMethod
import app.bridge.context.ViewUtils as AppHolder
import app.bridge.device.DeviceChecks
import app.bridge.report.AdReportBridge
import app.splash.PrivacyDialog
import app.ui.binding2.PolicyDialogBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import neo.android.ctscroge.tjb.R

class PolicyDialog : PrivacyDialog<PolicyDialogBinding>(), View.OnClickListener {
    private var agreePulseAnimator: ValueAnimator? = null

    override fun initViews() {
        setCancelableOnTouchOutside(false)
        isCancelable = false

        //设置隐私提示文本
        val builder = SpannableString(getString(R.string.privacy_dialog_content))
        val serviceStr = getString(R.string.privacy_policy_link)
        if (builder.contains(serviceStr)) {
            val color = resources.getColor(R.color.link_color)
            val sserviceSpan = object : ColorClickableSpan(color) {
                override fun onClick(widget: View) {
                    openPrivacyPolicy()
                }
            }
            builder.setSpan(
                sserviceSpan,
                builder.indexOf(serviceStr),
                builder.indexOf(serviceStr) + serviceStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val privacyStr = getString(R.string.user_agreement_link)
        if (builder.contains(privacyStr)) {
            val color = resources.getColor(R.color.link_color)
            val privacySpan = object : ColorClickableSpan(color) {
                override fun onClick(widget: View) {
                    openUserAgreement()
                }
            }
            builder.setSpan(
                privacySpan,
                builder.indexOf(privacyStr),
                builder.indexOf(privacyStr) + privacyStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvContent.highlightColor = Color.TRANSPARENT
        mBinding.tvContent.setText(builder)

        mBinding.tvContent.movementMethod = SpanClickMovementMethod({
        }, {
            AdReportBridge.get().report()
            if (DeviceChecks.isAllowed()){
                onAgree()
                dismissAllowingStateLoss()
            }
        })

        // Pulse the agree button endlessly
        val animator = ValueAnimator.ofFloat(1.0f, 0.9f)
        animator.addUpdateListener { animation ->
            mBinding.btnAgree.scaleX = animation.animatedValue as Float
            mBinding.btnAgree.scaleY = animation.animatedValue as Float
        }
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 550
        animator.start()
        agreePulseAnimator = animator
        mBinding.agreeArea.setOnClickListener(this)
        mBinding.btnAgree.setOnClickListener(this)
        mBinding.btnDisagree.setOnClickListener(this)
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()

        AdReportBridge.get().report()
        if (DeviceChecks.isAllowed()){
            // Show the delayed view after five seconds
            lifecycleScope.launch {
                delay(5_000L)
                AppHolder.showView(mBinding.delayedView)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        agreePulseAnimator?.cancel()
        agreePulseAnimator = null
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PolicyDialogBinding {
        return PolicyDialogBinding.inflate(inflater, container, false)
    }

    override fun getDimAmount(): Float {
        return 0.85f
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onClick(v: View?) {
        when (v) {
            mBinding.agreeArea -> {
                AdReportBridge.get().report()
                if (DeviceChecks.isAllowed()){
                    v?.isClickable = false
                    onAgree()
                    dismissAllowingStateLoss()
                }
            }
            mBinding.btnAgree -> {
                v?.isClickable = false
                onAgree()
                dismissAllowingStateLoss()
            }
            mBinding.btnDisagree -> {
                v?.isClickable = false
                onDisagree()
                dismissAllowingStateLoss()
            }
        }
    }

}
