/*
 * Singleton helpers for the app: context and package-name access, view show/hide forwarding, a
 * feature flag, time formatting, and two one-second-style timers built on coroutine flows.
 * startCountdown launches its flow in the caller's scope and returns the Job, so cancelling that
 * Job or scope stops it; periodicFlow is cold and runs only while collected. dateFormat is one
 * shared instance that currentTime reuses on every call.
 */
package app.bridge.context

import strings.StringDecoder as Decoder
import events.EventNameBuilder as KeyFormatter
import messages.ErrorMessages
import logging.Logger as DebugLog
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.launchIn

object AppHolder {
    val instance: AppHolder get() = this

    /** The application context holder, reached as `AppHolder.AppContextHolder.context`. */
    val AppContextHolder get() = app.bridge.context.AppContextHolder

    /** The app's context once the app has set it. */
    val context: android.content.Context? get() = AppContextHolder.context

    /** The view helpers of ViewExtensions.kt, as AppHolder members. */
    fun showView(view: android.view.View?) = view.showView()
    fun hideView(view: android.view.View?) = view.hideView()

    /** The screenshot guard of app.config.FeatureConfig. */
    val enabled: Boolean get() = app.config.FeatureConfig.FEATURE_TOGGLE

    /**
     * Reads through getContext() rather than the nullable context property above.
     */
    fun appPackageName(): String = AppContextHolder.getContext().packageName

    @JvmField
    val dateFormat: SimpleDateFormat = SimpleDateFormat(Decoder.decode("", ""), Locale.CHINA)

    fun currentTime(): String {
        val format = dateFormat.format(System.currentTimeMillis())
        DebugLog.Logger.AdLogger.withTag(Decoder.decode("", "")).log(ErrorMessages.prefixed("  time ?? : ", format))
        return format
    }

    /**
     * Splits seconds into parts, e.g. 3725 gives hour 1, minute 125/60 = 2, second 5; hours are
     * not wrapped at 24, and parts below 10 go through KeyFormatter.prefix with "0".
     */
    fun formatSeconds(secondTime: Int): String {
        val hour = secondTime / 3600
        val minute = secondTime % 3600 / 60
        val second = secondTime % 3600 % 60
        return "" + (if (hour >= 10) hour else KeyFormatter.prefix("0", hour)) + ":" + (if (minute >= 10) minute else KeyFormatter.prefix("0", minute)) + ":" + (if (second >= 10) second else KeyFormatter.prefix("0", second))
    }

    //倒计时，单位秒；total 为 -1 时一直计时
    fun startCountdown(
        total: Int,
        scope: CoroutineScope,
        onTick: (Int) -> Unit,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job {
        // With total 3 this emits 2, 1, 0, each followed by a one-second delay, then completes.
        // With -1, beginTime stays -1 and is emitted every second until the Job is cancelled. With
        // 0 or another negative value nothing is emitted, though onStart and onFinish still run.
        return flow {
            var beginTime = total
            while (true) {
                if (beginTime <= 0 && total != -1) {
                    break
                }
                if (beginTime > 0) {
                    beginTime -= 1
                }
                emit(beginTime)
                delay(1000L)
            }
        }.flowOn(Dispatchers.Main)
            .onStart {
                onStart?.invoke()
            }
            .onCompletion {
                // onCompletion also fires when the Job is cancelled, not only after the last tick.
                onFinish?.invoke()
            }
            .onEach {
                onTick.invoke(it)
            }.launchIn(scope)
    }


    fun periodicFlow(
        period: Duration,
        initialDelay: Duration = Duration.ZERO,
        repeatCount: Int // -1 表示无限重复
    ): Flow<Unit> = flow {
        // The initial delay runs before the first emission. With repeatCount 2 this emits, waits
        // one period, emits again, waits, then stops. With -1 it never stops, and with 0 or
        // another negative value it emits nothing.
        delay(initialDelay)
        var count = repeatCount
        while (true) {
            if (count <= 0 && repeatCount != -1) break
            if (count > 0) count--
            emit(Unit)
            delay(period)
        }
    }
}
