/*
 * Scales the button in repeating pulses. On its first call, startPulse builds an AnimatorSet,
 * starts it and queues a delayed message whose handler calls startPulse again, so pulses repeat
 * until stopPulse clears the queue. In style 2, the set's end listener also chains a second pulse
 * and then a softer one through the same handler. The sets are built only once, so useStyle2 must
 * be set before the first startPulse.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatButton
import strings.StringDecoder

class PulseButton : AppCompatButton {
    /**
     * Chooses the two-stage pulse; it is read when the sets are built and again whenever the next
     * pulse delay is computed.
     */
    @JvmField
    var useStyle2: Boolean = false
    @JvmField
    var scaleSet: AnimatorSet? = null
    @JvmField
    var repeatSet: AnimatorSet? = null
    /**
     * Flips on each end of scaleSet in style 2; it starts false, so the first end replays the main
     * pulse.
     */
    @JvmField
    var alternate: Boolean = false
    /**
     * Pause in milliseconds added to the pulse length before the next startPulse; with the default
     * 2500 the cycle is 4500 ms in the plain style and 3950 ms in style 2.
     */
    @JvmField
    var zoomInterval: Long = 2500

    /**
     * Every constructor needs a non-null context; a null one throws NullPointerException at the !!
     * operator.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

    fun setUseStyle2(useStyle2: Boolean) {
        this.useStyle2 = useStyle2
    }

    fun setZoomInterval(zoomInterval: Long) {
        this.zoomInterval = zoomInterval
    }

    fun startPulse() {
        if (scaleSet == null) {
            if (useStyle2) {
                val scaleXAnim: Animator = ObjectAnimator.ofFloat(
                    this,
                    StringDecoder.decode("", ""),
                    1f, 1.1f, 0.97f, 1.02f, 1f
                )

                val scaleYAnim: Animator = ObjectAnimator.ofFloat(
                    this,
                    StringDecoder.decode("", ""),
                    1f, 1.1f, 0.97f, 1.02f, 1f
                )

                scaleXAnim.interpolator = LinearInterpolator()
                scaleYAnim.interpolator = LinearInterpolator()

                scaleSet = AnimatorSet()
                scaleSet!!.playTogether(scaleXAnim, scaleYAnim)
                scaleSet!!.duration = 500

                // After each pulse, alternate between replaying the main pulse and a softer follow-up
                scaleSet!!.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (repeatSet == null) {
                            val repeatScaleX: Animator = ObjectAnimator.ofFloat(
                                this@PulseButton,
                                StringDecoder.decode("", ""),
                                1f, 1.08f, 0.97f, 1.025f, 1f
                            )

                            val repeatScaleY: Animator = ObjectAnimator.ofFloat(
                                this@PulseButton,
                                StringDecoder.decode("", ""),
                                1f, 1.08f, 0.97f, 1.025f, 1f
                            )

                            repeatScaleX.interpolator = LinearInterpolator()
                            repeatScaleY.interpolator = LinearInterpolator()

                            repeatSet = AnimatorSet()
                            repeatSet!!.playTogether(repeatScaleX, repeatScaleY)
                            repeatSet!!.duration = 600
                        }

                        // Starting from false, the first end restarts scaleSet after 150 ms and
                        // sets the flag true, and that second run's end starts repeatSet after 200
                        // ms; repeatSet has no listener, so the chain stops there until the next
                        // handler message.
                        if (alternate) {
                            alternate = false
                            messageHandler.postDelayed({ repeatSet!!.start() }, 200)
                        } else {
                            messageHandler.postDelayed({ scaleSet!!.start() }, 150)
                            alternate = true
                        }
                    }
                })
            } else {
                var scaleX = ObjectAnimator.ofFloat(
                    this,
                    StringDecoder.decode("", ""),
                    1f, 1.15f, 1f
                )
                var scaleY = ObjectAnimator.ofFloat(
                    this,
                    StringDecoder.decode("", ""),
                    1f, 1.15f, 1f
                )

                // One repeat plays each animator twice, so with the 1000 ms duration the set
                // passes to its children the pulse lasts 2000 ms, the figure added to the delay
                // below.
                scaleX.repeatCount = 1
                scaleY.repeatCount = 1

                scaleSet = AnimatorSet()
                scaleSet!!.interpolator = LinearInterpolator()
                scaleSet!!.playTogether(scaleX, scaleY)
                scaleSet!!.duration = 1000
            }
        }

        // If the previous set is still running, this returns before another message is queued.
        if (scaleSet!!.isStarted()) return
        scaleSet!!.start()

        val delayMs = zoomInterval + (if (useStyle2) 1450 else 2000)
        messageHandler.sendEmptyMessageDelayed(0, delayMs)
    }

    // Each delayed message triggers the next pulse
    @JvmField
    val messageHandler: Handler = object : Handler() {
        // Ignores msg.what; every message restarts the pulse, and startPulse queues the next
        // message with what 0, which keeps the loop going.
        override fun handleMessage(msg: Message) {
            startPulse()
        }
    }

    fun stopPulse() {
        messageHandler.removeMessages(0)
        scaleSet?.let {
            if (it.isStarted) it.cancel()
        }
        // Cancelling fires onAnimationEnd, which in style 2 posts a delayed restart; clearing
        // every callback after the cancel drops that restart.
        messageHandler.removeCallbacksAndMessages(null)
    }

}
