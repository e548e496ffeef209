package Ef183Efff6f

import app.bridge.context.AppContextHolder
import app.bridge.context.TimeUtils
import app.bridge.context.ToastHelper
import notice.Notices
import strings.StringDecoder
import app.novice.NoviceAwardDbInitializer
import storage.KeyValueStore
import java.util.concurrent.TimeUnit

object NoviceAwardManager {
    private val dayModeKey: String = StringDecoder.decode("", "")
    private val shownKey: String = StringDecoder.decode("", "")
    private var cachedAwardDay: Int? = null
    private val startDateKey: String = StringDecoder.decode("", "")
    private val dayModesLazy = lazy {
        listOf(3, 7, 14)
    }

    init {
        NoviceAwardDbInitializer.buildDatabase(AppContextHolder.context!!)
    }

    val dayModes: List<Int>
        get() = dayModesLazy.value

    @set:JvmName("awardDayValue")
    var awardDay: Int
        get() {
            cachedAwardDay?.let {
                return it
            }
            if (!hasStoredDayMode()) {
                throw RuntimeException(StringDecoder.decode("", ""))
            }
            val day = KeyValueStore.getInstance().getInt(dayModeKey, 3)
            cachedAwardDay = day
            return day
        }
        set(noviceAwardDayMode) {
            if (!dayModes.contains(noviceAwardDayMode)) {
                throw RuntimeException(StringDecoder.decode("", ""))
            }
            // 若已存在认领内容，则忽略设置
            if (hasStoredDayMode()) {
                cachedAwardDay = KeyValueStore.getInstance().getInt(dayModeKey, 0)
                return
            }
            cachedAwardDay = noviceAwardDayMode
            KeyValueStore.getInstance().putInt(dayModeKey, noviceAwardDayMode)
            val startOfToday = TimeUtils.startOfDay(System.currentTimeMillis())
            KeyValueStore.getInstance().putLong(startDateKey, startOfToday)
        }

    /**
     * 返回自首次设置时间至今的“开始日”天数（从1开始）
     */
    val daysSinceStart: Int
        get() {
            val startOfToday = TimeUtils.startOfDay(System.currentTimeMillis())
            val start = KeyValueStore.getInstance().getLong(startDateKey, startOfToday)
            val diff = startOfToday - start
            val oneDayMillis = TimeUnit.DAYS.toMillis(1)
            return ((diff / oneDayMillis).toInt()) + 1
        }

    /** The guide's choice of 3, 7 or 14 days, kept if one is stored already. */
    fun setAwardDay(day: Int) {
        awardDay = day
    }

    /** The chosen day mode (3, 7 or 14), whose tasks the award screen lists. */
    fun currentDay(): Int = awardDay

    /** The number of the day the award has reached (1 on its first day). */
    fun totalDays(): Int = daysSinceStart

    /** An ad task that is too close to its end on the mode's last day does not advance: the user is told so. */
    fun onTaskLimitReached() = Notices.show("", "", ToastHelper)

    fun hasStoredDayMode(): Boolean {
        return KeyValueStore.getInstance().contains(dayModeKey)
    }

    fun hasShownDialog(): Boolean {
        return KeyValueStore.getInstance().getBoolean(shownKey, false)
    }

    fun markShown() {
        KeyValueStore.getInstance().putBoolean(shownKey, true)
    }
}
