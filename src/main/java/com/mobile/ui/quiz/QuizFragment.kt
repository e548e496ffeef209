/*
 * Shows a two-option quiz question from the view model, puts the correct answer on one of two
 * buttons at random, and reacts to taps. setupViews initializes the prebuilt database, starts
 * collectors for the pass count and the current item, wires both buttons to this fragment, then
 * sets the config and loads the first item. A tap on the button tagged as correct logs an event,
 * highlights it, and shows an ad dialog whose reward or dismiss callback raises the pass count.
 * Any other tap logs a different event and plays a press animation and click sound.
 */
package com.mobile.ui.quiz

import PelteZo.EventTracker
import NortaNia.ViewAnimationHelper
import media.AdController
import media.SoundPlayer
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.ads.AdDialogUtils
import app.base.ActivityCallback
import app.base.BaseBindingFragment
import promo.RewardListener
import app.qa.data.PrebuiltDatabaseSource
import com.app.mobile.ui.core.createTaskAd
import databinding.QuizBinding
import qa.QAConfig
import qa.QAViewModel
import strings.StringDecoder

class QuizFragment : BaseBindingFragment<QuizBinding>(), View.OnClickListener {
    /**
     * Obtained through viewModels(), so the quiz state belongs to this fragment and survives
     * configuration changes but not the fragment's removal.
     */
    private val viewModel: QAViewModel by viewModels()

    private val adManager: AdController by lazy {
        AdController()
    }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun setupViews() {
        // Runs before the collectors start and before the first item is loaded at the end of this
        // method.
        PrebuiltDatabaseSource.initialize(requireContext())
        // The collector runs in lifecycleScope, so it is cancelled when the fragment is destroyed,
        // and it is suspended while the lifecycle is below CREATED.
        lifecycleScope.launchWhenCreated {
            viewModel.passTimesState.collect {
                binding.scoreText.text = getString(R.string.passTimesFormat, it)
            }
        }
        binding.optionOneButton.setOnClickListener(this)
        binding.optionTwoButton.setOnClickListener(this)
        lifecycleScope.launchWhenCreated {
            viewModel.itemState.collect {
                // A null item leaves the previous question and button texts on screen.
                it?.let {
                    binding.questionText.text = it.question
                    // Put the correct answer on a randomly chosen button
                    if ((1..2).random() == 1) {
                        binding.optionOneButton.markCorrect(it.answerCorrect)
                        binding.optionTwoButton.markIncorrect(it.answerIncorrect)
                    } else {
                        binding.optionTwoButton.markCorrect(it.answerCorrect)
                        binding.optionOneButton.markIncorrect(it.answerIncorrect)
                    }
                }
            }
        }
        viewModel.updateConfig(QAConfig(5))
        viewModel.loadFirstItem()
    }


    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): QuizBinding {
        return QuizBinding.inflate(inflater, container, false)
    }


    /**
     * The background is reset here because a correct tap switches the button to the highlighted
     * drawable, and the next item must start plain. The tag is what onClick compares to decide a
     * tap was correct.
     */
    private fun Button.markCorrect(text: String) {
        this.setBackgroundResource(R.drawable.optionBackground)
        this.text = text
        tag = StringDecoder.decode("", "")
    }

    /**
     * Same reset as markCorrect, but with a tag that onClick treats as a wrong answer.
     */
    private fun Button.markIncorrect(text: String) {
        this.setBackgroundResource(R.drawable.optionBackground)
        this.text = text
        tag = ""
    }


    override fun onClick(v: View) {
        if (v.tag == StringDecoder.decode("", "")) {
            EventTracker.reportEvent(
                StringDecoder.decode("", ""), customParams = mapOf(StringDecoder.decode("", "") to viewModel.passCount)
            )
            v.setBackgroundResource(R.drawable.correctOptionBackground)
            // Either callback may come first; the pass is counted only once
            var awarded = false
            val rewardHandle = createTaskAd(StringDecoder.decode("", "")).apply {
                setOnRewardListener(object : RewardListener {
                    override fun onReward() {
                        if (!awarded) {
                            awarded = true
                            viewModel.incrementPassCount()
                        }
                    }
                })
                setOnDismissListener(object : ActivityCallback {
                    override fun onActivityReady(activity: FragmentActivity) {
                        if (!awarded) {
                            awarded = true
                            viewModel.incrementPassCount()
                        }
                    }
                })
            }
            // Shown with childFragmentManager, so the dialog is managed together with this
            // fragment.
            AdDialogUtils.showAdDialog(
                managerText = "",
                managerKey = "",
                fragmentManager = childFragmentManager,
                tagText = "",
                tagKey = "",
                dialog = rewardHandle,
                fragmentManager2 = childFragmentManager
            )
        } else {
            EventTracker.reportEvent(StringDecoder.decode("", ""))
            // A wrong tap gives only feedback and leaves the pass count unchanged.
            ViewAnimationHelper.pressEffect(v).start()
            SoundPlayer.play(com.app.mobile.ui.core.R.raw.clickSound)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the fragment's destroy through to the ad controller.
        adManager.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Passes each pause through to the ad controller.
        adManager.pause()
    }
}
