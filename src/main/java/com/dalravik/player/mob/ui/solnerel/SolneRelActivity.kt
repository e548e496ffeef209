/*
 * Plays one audio track passed in through the launching intent and shows its cover, title and
 * progress. initViews binds the views and starts an asynchronous load of the track URL; onPrepared
 * then sets prepared, sizes the seek bar and builds the countdown timer. The play button starts or
 * pauses the player and timer together, and it refuses to start until preparation has finished.
 * Each countdown tick turns the remaining time into seek-bar progress.
 */
package com.dalravik.player.mob.ui.solnerel

import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaPlayer.OnBufferingUpdateListener
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.media.MediaPlayer.OnInfoListener
import android.media.MediaPlayer.OnPreparedListener
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.timer.CountDownTimerImpl
import androidx.core.timer.OnTimerListener
import base.TypedScreenActivity as BaseActivity
import coil.load
import coil.transform.RoundedCornersTransformation
import databinding.MusicTimerBinding
import logging.Logger as DebugLog
import model.MusicTimerViewModel
import model.parseMusicTimer
import statusbar.getStatusBarHeight
import statusbar.setStatusBarColor
import strings.StringDecoder as StringCipher
import util.logInfo

/**
 * The activity registers itself as the player's prepared, error, completion and info listener and
 * as the timer's listener, so every callback lands here.
 */
class SolneRelActivity : BaseActivity<MusicTimerBinding, MusicTimerViewModel>(),
    OnPreparedListener, OnErrorListener, OnCompletionListener, OnInfoListener, OnBufferingUpdateListener,
    OnTimerListener {

    /**
     * Parsed on first use, and it may be null, so every read goes through a safe call.
     */
    val trackInfo by lazy {
        (intent.getStringExtra(StringCipher.decrypt("", "")))
            .parseMusicTimer()
    }

    /**
     * Created on first access, which happens in initViews, with all listeners attached before any
     * data source is set.
     */
    val mediaPlayer by lazy {
        MediaPlayer().apply {
            setOnPreparedListener(this@SolneRelActivity)
            setOnErrorListener(this@SolneRelActivity)
            setOnCompletionListener(this@SolneRelActivity)
            setOnInfoListener(this@SolneRelActivity)
            setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
    }

    /**
     * Becomes true only in onPrepared, and the play button checks it before calling start.
     */
    var prepared = false

    override val pageInfo: MusicTimerViewModel by viewModels()

    override val binding: MusicTimerBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MusicTimerBinding.inflate(layoutInflater)
    }

    override fun getScreenName() = StringCipher.decrypt("", "")

    override fun initViews() {
        setStatusBarColor(Color.WHITE, true)
        binding.contentPanel.run {
            (layoutParams as ConstraintLayout.LayoutParams)
                .setMargins(0, getStatusBarHeight(), 0, 0)
            show()
            setTitle(trackInfo?.title ?: StringCipher.decrypt("", ""))
        }
        binding.coverImage.load(trackInfo?.img1) {
            transformations(RoundedCornersTransformation(resources.getDimension(com.app.mobile.ui.core.R.dimen.corner_radius)))
        }
        binding.titleView.text = trackInfo?.title ?: StringCipher.decrypt("", "")
        binding.playButton.setOnClickListener {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                countDownTimer?.pause()
                binding.playButton.setImageResource(R.drawable.ic_music_play)
            } else {
                // Before preparation finishes, a press only logs and leaves the player and icon
                // unchanged.
                if (prepared) {
                    mediaPlayer.start()
                    countDownTimer?.start()
                    binding.playButton.setImageResource(R.drawable.ic_music_pause)
                } else {
                    StringCipher.decrypt("", "").logInfo()
                    DebugLog.log(StringCipher.decrypt("", ""))
                }
            }
        }
        // This runs reset, then setDataSource, then prepareAsync, which is the order the
        // MediaPlayer state machine requires; playback waits for onPrepared.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(trackInfo?.url)
        mediaPlayer.prepareAsync()
        DebugLog.log("音乐开始加载:${trackInfo?.url}")
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
    }

    override fun onCompletion(mp: MediaPlayer?) {
        binding.playButton.setImageResource(R.drawable.ic_music_play)
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        DebugLog.log("" + what + "," + extra)
        // Returning false marks the error as unhandled, so MediaPlayer then calls onCompletion,
        // which resets the play icon.
        return false
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        DebugLog.log("" + what + "," + extra)
        return false
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Neither object can be used after release; countDownTimer is still null if preparation
        // never completed.
        mediaPlayer.release()
        countDownTimer?.release()
    }

    override fun onPrepared(mp: MediaPlayer) {
        DebugLog.log("音乐加载完成,duration:${mp.duration}")
        prepared = true
        binding.seekBar.max = mp.duration
        // The timer is only built here and does not run until the play button starts it.
        countDownTimer = CountDownTimerImpl(mp.duration.toLong(), 200).apply {
            setOnTimerListener(this@SolneRelActivity)
        }
    }

    // Progress shows the elapsed playback time derived from the remaining countdown.
    override fun onTick(time: Long) {
        // For example, a duration of 180000 and 60000 remaining give a progress of 120000.
        binding.seekBar.progress = (mediaPlayer.duration - time).toInt()
    }

    /**
     * Stays null until onPrepared, which is why every call on it uses a safe call.
     */
    var countDownTimer: CountDownTimerImpl? = null

    override fun onFinish() {
    }

    override fun onCancel() {
    }
}
