/*
 * Shows a full-screen guide dialog that cannot be cancelled, greets the user by nickname and
 * offers three award rows for days 3, 7 and 14. initViews sets up the window, slides the guide
 * content into place over 700 ms and attaches GuideAdapter, which fills its rows from a fixed
 * list. Tapping a row's button logs and stores that row's day, opens NoviceAwardActivity, plays a
 * click sound and then removes this dialog.
 */
package com.mob.ui.noviceaward

import Ef183Efff6f.NoviceAwardManager
import databinding.AdService
import databinding.NoviceAwardGuideBinding
import PelteZo.EventTracker
import sound.SoundPlayer
import display.WindowUtils
import account.UserManager
import strings.StringDecoder
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment
import app.base.BaseListAdapter

class NoviceAwardGuideDialog : BaseBindingDialogFragment<NoviceAwardGuideBinding>() {

    /**
     * A dim amount of 0 requests no dimming of what lies behind the dialog.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getEventPrefix(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Returning -1 for both height and width matches Android's MATCH_PARENT value, so the dialog
     * fills the screen when these sizes are applied.
     */
    override fun getHeight(): Int {
        return -1
    }

    override fun getWidth(): Int {
        return -1
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): NoviceAwardGuideBinding {
        return NoviceAwardGuideBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        WindowUtils.setLightStatusBar(requireActivity(), false)
        // Neither the back key nor an outside tap closes the dialog, so the row buttons are the
        // way out, because they remove it explicitly.
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        // Slide the content from its offset back to its resting position.
        val animator = ValueAnimator.ofFloat(
            resources.getDimension(com.app.mobile.ui.core.R.dimen.novice_award_guide_offset),
            0f
        )
        animator.addUpdateListener {
            binding.guideContent.translationY = it.animatedValue as Float
        }
        animator.duration = 700
        animator.start()
        // With no user info loaded, the nickname is null and the text view shows nothing.
        binding.nickname.text = UserManager.userInfo.value?.nickname
        binding.recyclerView.adapter = GuideAdapter(requireContext())
    }

    /**
     * Holds one guide row: string resources for the title and the hint, plus the day that is
     * passed on when the row is chosen.
     */
    data class NoviceAwardGuide2Data(val titleRes: Int,
                                     val hintRes: Int,
                                     val day: Int)

    /**
     * The adapter is an inner class so the click handler can reach the enclosing dialog through
     * requireActivity and this@NoviceAwardGuideDialog.
     */
    inner class GuideAdapter(context: Context) :
        BaseListAdapter<NoviceAwardGuide2Data, AdService>(context) {

        init {
            addItems(
                listOf(
                    NoviceAwardGuide2Data(
                        R.string.novice_award_guide_title_3,
                        R.string.novice_award_guide_hint_3,
                        3
                    ),
                    NoviceAwardGuide2Data(
                        R.string.novice_award_guide_title_7,
                        R.string.novice_award_guide_hint_7,
                        7
                    ),
                    NoviceAwardGuide2Data(
                        R.string.novice_award_guide_title_14,
                        R.string.novice_award_guide_hint_14,
                        14
                    )
                )
            )
        }

        override fun bindItem(viewBinding: AdService, data: NoviceAwardGuide2Data) {
            // The end index is the marker's position plus one. A marker at index 4 colours
            // characters 0 to 4, while a missing marker gives -1 + 1 = 0 and colours nothing.
            val title = SpannableString(getString(data.titleRes))
            // Colour the title up to and including the first marker.
            title.setSpan(
                ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                0,
                title.indexOf(
                    StringDecoder.decode("", "")
                ) + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            viewBinding.title.text = title
            viewBinding.hint.setText(data.hintRes)
            // The click logs the day, stores it with NoviceAwardManager, launches the activity,
            // plays the sound and then removes this dialog.
            viewBinding.button.setOnClickListener {
                EventTracker.trackEvent(
                    StringDecoder.decode("", ""),
                    mapOf(
                        StringDecoder.decode("", "") to data.day
                    )
                )
                NoviceAwardManager.setAwardDay(data.day)
                context.startActivity(Intent(context, NoviceAwardActivity::class.java))
                SoundPlayer.play(com.app.mobile.ui.core.R.raw.click_sound)
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state, when a plain commit would throw.
                requireActivity().supportFragmentManager.beginTransaction()
                    .remove(this@NoviceAwardGuideDialog)
                    .commitAllowingStateLoss()
            }
        }

        override fun inflateBinding(parent: ViewGroup, viewType: Int): AdService {
            return AdService.inflate(LayoutInflater.from(context), parent, false)
        }
    }
}
