/*
 * Runs a multi-day novice reward page: the user's avatar and nickname, a banner, a flipping notice
 * strip, a list of tasks grouped by day and an animated progress readout. In initViews, coroutines
 * collect the view model's notice flow and the task DAO's task and progress flows while the
 * activity is resumed, and push each emission into the views. Task rows call back into onTaskClick
 * and onTaskDelete, which report a click event and then start a WeChat login, load a rewarded ad
 * or grant a reward. Reward handling changes the task object in place, saves it on the IO
 * dispatcher and redraws the adapter, while login results come in through the event bus and seed
 * the task table on success.
 */
package com.mob.ui.noviceaward

import adcore.AdError
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import ads.AdBaseModule
import ad.cache.AdEventListener
import ads.AdFlyweight
import award.AwardTips
import Ef183Efff6f.NoviceAwardManager
import Ef183Efff6f.NoviceAwardViewModel
import Ef183Efff6f.TaskActionListener
import base.AppContext
import coil.load
import coil.transform.CircleCropTransformation
import com.app.mobile.ui.core.R as CoreR
import databinding.ActivityNoviceAwardBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import flipper.TextFlipperAdapter
import sound.SoundPlayer
import display.WindowUtils
import strings.StringDecoder as StringCipher
import app.novice.NoviceAwardDayTask
import app.novice.NoviceAwardDbInitializer
import taskdata.toJson
import app.bridge.context.ToastHelper
import PelteZo.EventTracker
import app.account.UserInfoActionListener
import user.UserInfoHelper
import wechat.WeChatLoginEvent
import ui.login.WeChatLoginManager

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements TaskActionListener so the day adapter, which receives this activity, can send row
 * clicks and deletions back here.
 */
class NoviceAwardActivity : AppContext(), TaskActionListener {
    /**
     * Gives the property's JVM getter its own name, so it cannot clash with the getBinding()
     * override below; the synchronized lazy inflates the layout only once, on first access.
     */
    @get:JvmName("bindingValue")
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityNoviceAwardBinding.inflate(layoutInflater)
    }
    /**
     * Built lazily with the total day count, so the adapter exists only once initViews first
     * touches it.
     */
    val taskAdapter by lazy { NoviceAwardDayAdapter(this, NoviceAwardManager.totalDays(), this) }
    val bannerAdapter by lazy { BannerAdapter(this) }

    /**
     * The viewModels delegate ties the view model to this activity, so it outlives configuration
     * changes and is shared with getPageInfo().
     */
    private val viewModel by viewModels<NoviceAwardViewModel>()
    override fun getScreenName(): String {
        return StringCipher.decrypt("", "")
    }

    override fun getBinding(): ActivityNoviceAwardBinding {
        return binding
    }

    override fun getPageInfo(): NoviceAwardViewModel {
        return viewModel
    }


    override fun initViews() {
        // 1、控件沉浸
        WindowUtils.setImmersive(this, false)
        // 2、设置头像
        binding.ivAvatar.load(UserInfoHelper.userInfoFlow.value?.avatar) {
            transformations(CircleCropTransformation())
        }
        // 3、设置昵称
        binding.tvNickname.text = UserInfoHelper.userInfoFlow.value?.nickname ?: ""
        // A method reference, so a tap on the back arrow just finishes the activity.
        binding.ivBack.setOnClickListener(this::onBackClick)
        // 4、加载顶部区域
        binding.bannerView.adapter = bannerAdapter
        // 5、设置RecyclerView
        binding.rvTasks.isNestedScrollingEnabled = false
        binding.rvTasks.adapter = taskAdapter
        // 6、加载通知区域
        lifecycleScope.launchWhenResumed {
            getPageInfo().noticeFlow.collect {
                // 加载Flipper
                val flipperAdapter = TextFlipperAdapter<String>(this@NoviceAwardActivity)
                // Each notice string fills the placeholder in the novice_award_notice resource
                // template.
                val list = it.map { getString(R.string.novice_award_notice, it) }
                flipperAdapter.setItems(list)
                binding.noticeFlipper.setFlipperAdapter(flipperAdapter)
                binding.noticeFlipper.startFlipping()
            }
        }
        // 7、进行数据读取，加载任务列表
        lifecycleScope.launchWhenResumed {
            // Every emission rebuilds the grouping from scratch: tasks with days 1, 1 and 2 become
            // {1: [a, b], 2: [c]}, and because mutableMapOf keeps insertion order, days appear in
            // the order they first occur in the emitted list.
            NoviceAwardDbInitializer.taskDao().observeTasks(NoviceAwardManager.currentDay())
                .collect {
                    val map = mutableMapOf<Int, MutableList<NoviceAwardDayTask>>()
                    it.forEach { task ->
                        if (map[task.day] == null) {
                            map[task.day] = mutableListOf()
                        }
                        map[task.day]!!.add(task)
                    }
                    // The whole grouped list is handed over with isInit = true on every emission,
                    // not only the first.
                    taskAdapter.setData(map.entries.toList(), isInit = true)
                }
        }

        // 8、设置进度条
        lifecycleScope.launchWhenResumed {
            NoviceAwardDbInitializer.taskDao().observeProgress(NoviceAwardManager.currentDay())
                .collect { progress ->
                    val curProgress = binding.tvProgress.text.toString().toInt()
                    val progressText = binding.tvProgress
                    // A null progress from the DAO counts as 0 for both animations.
                    val target: Number = progress ?: 0
                    val progressAnimator =
                        ValueAnimator.ofFloat(curProgress.toFloat(), target.toFloat()).setDuration(500)
                    // The tail of the format pattern is picked by whether the emitted progress is
                    // a Float.
                    val format = "%1$01." + StringCipher.decrypt(if (target is Float) "" else "", "") + ""
                    progressAnimator.interpolator = AccelerateInterpolator()
                    progressAnimator.addUpdateListener {
                        progressText.text = String.format(format, it.animatedValue)
                    }
                    progressAnimator.start()

                    // A second 500 ms animator with a linear curve drives the bar with integer
                    // steps; each value is divided by 10, so 450 sets the bar to 45 and 459 also
                    // gives 45.
                    val textViewAnimator = ValueAnimator.ofInt(curProgress, progress ?: 0)
                    textViewAnimator.addUpdateListener {
                        val currentValue = it.animatedValue as Int
                        binding.progressBar.setProgress(currentValue / 10)
                    }
                    textViewAnimator.interpolator = LinearInterpolator()
                    textViewAnimator.duration = 500
                    textViewAnimator.start()
                }
        }

        // Tasks are seeded for the current day and total days only when a user is already logged
        // in; otherwise seeding waits for onLoginSuccess below.
        lifecycleScope.launch(Dispatchers.IO) {
            if (UserInfoHelper.isLoggedIn()) {
                NoviceAwardDbInitializer.taskDao().initTasks(
                    NoviceAwardManager.currentDay(),
                    NoviceAwardManager.totalDays()
                )
            }
        }

        // Passed to WeChatLoginManager with each login event; success and failure both dismiss the
        // loading hint first, and only success seeds the task table on the IO dispatcher.
        val listener = object : UserInfoActionListener {
            override fun onLoginSuccess() {
                dismissHint()
                AwardTips.show("", "", ToastHelper)
                lifecycleScope.launch(Dispatchers.IO) {
                    NoviceAwardDbInitializer.taskDao()
                        .initTasks(NoviceAwardManager.currentDay(), NoviceAwardManager.totalDays())
                }
            }

            override fun onLoginFailed() {
                dismissHint()
                AwardTips.show("", "", ToastHelper)
            }

            override fun onLoginStart() {
            }

            override fun onLoginCancel() {
            }
        }
        // Subscribes to WeChatLoginEvent by its class name, tied to this activity from the CREATED
        // state on, and delivered on Main.immediate so the handler can touch views at once.
        ServiceLocator.get(EventBus::class.java)
            .observeEvent<WeChatLoginEvent>(
                this,
                WeChatLoginEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) {
                WeChatLoginManager.handleLoginResult(this@NoviceAwardActivity, it, listener)
            }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Turns every key of the task's JSON into a string entry for the click report; the event name
     * depends on whether the task is overdue.
     */
    override fun onTaskClick(task: NoviceAwardDayTask, overdue: Boolean) {
        LinkedHashMap<String, String>()
            .apply {
                val json = task.toJson()
                json.keys().forEach {
                    this[it] = json[it].toString()
                }
            }.also {
                EventTracker.reportClickEvent(
                    StringCipher.decrypt(if (overdue) "" else "", ""),
                    customParams = it
                )
            }
        // 参加活动，过期任务按广告任务处理
        when (if (overdue) 2 else task.taskType) {
            // Overdue tasks always take the ad branch whatever their type; type 1 starts a WeChat
            // login and any type other than 1 or 2 does nothing after the report.
            1 -> {
                WeChatLoginManager.startWeChatLogin(this)
            }

            2 -> {
                // The loading hint stays up until the ad either fails or loads; both callbacks
                // dismiss it.
                showHintResource(CoreR.string.ad_loading)
                // 广告
                AdLoader.getInstance().loadAd(
                    2000,
                    listener = object : AdLoadListener {
                        override fun onAdError() {
                            this@NoviceAwardActivity.dismissHint()
                            AwardTips.show(
                                "",
                                "",
                                ToastHelper
                            )
                        }

                        // The loaded ad is shown inside binding.adContainer, and its reward
                        // callback carries the task progress logic.
                        override fun onAdLoaded(adFlyweight: AdFlyweight) {
                            this@NoviceAwardActivity.dismissHint()
                            adFlyweight.showAd(
                                this@NoviceAwardActivity,
                                binding.adContainer,
                                object : AdEventListener {
                                    // Called when the user earns the ad reward: the reward is
                                    // reported first, then the hint is cleared before the task
                                    // progress is updated.
                                    override fun onReward(
                                        uuid: String,
                                        slotId: Int,
                                        platformId: Int,
                                        adId: String,
                                        price: Long,
                                        adActivityTime: Long,
                                        requestId: String
                                    ) {
                                        AdBaseModule.report(
                                            "", "", uuid,
                                            "", "", adId, "",
                                            "", requestId
                                        )
                                        this@NoviceAwardActivity.dismissHint()
                                        // 当天任务进度已接近上限时，交给管理器处理并跳过
                                        if (task.day == NoviceAwardManager.currentDay() && task.taskProgressCurrent >= task.taskProgressTotal - 3) {
                                            // For the current day's task, once current >= total -
                                            // 3 (total 10, current 7 or more) the manager takes
                                            // over, and the return skips the increment, save,
                                            // sound and dialog.
                                            NoviceAwardManager.onTaskLimitReached()
                                            return
                                        }

                                        // The task is changed in place, so the adapter sees the
                                        // new count when notifyDataSetChanged redraws; reaching
                                        // exactly the total plays the completion sound instead of
                                        // the progress sound.
                                        task.taskProgressCurrent++
                                        if (task.taskProgressCurrent == task.taskProgressTotal) {
                                            SoundPlayer.play(CoreR.raw.task_completed)
                                        } else {
                                            SoundPlayer.play(CoreR.raw.task_progress)
                                        }
                                        // Saving runs on IO while the UI refresh below runs at
                                        // once on the calling thread, so the screen can update
                                        // before the write finishes.
                                        lifecycleScope.launch(Dispatchers.IO) {
                                            NoviceAwardDbInitializer.taskDao()
                                                .updateTask(task)
                                        }
                                        taskAdapter.notifyDataSetChanged()

                                        // The dialog shows how many views remain, e.g. total 10
                                        // and current 6 gives 4, along with the task's reward.
                                        val dialog = RemainingTimesAwardDialog.newInstance(
                                            task.taskProgressTotal - task.taskProgressCurrent,
                                            task.taskReward
                                        )
                                        dialog.show(supportFragmentManager, StringCipher.decrypt("", ""))
                                    }

                                    // Ad errors, clicks and shows after loading are ignored; only
                                    // the reward changes state.
                                    override fun onAdError(adError: AdError) {
                                    }

                                    override fun onAdClick() {
                                    }

                                    override fun onAdShow() {

                                    }
                                })
                        }
                    },
                    scope = lifecycleScope
                )
            }
        }
    }

    /**
     * Deleting a row does not remove the task: it reports a click, marks the task as received,
     * saves it, redraws, shows the single reward dialog and plays the reward sound.
     */
    override fun onTaskDelete(task: NoviceAwardDayTask) {
        LinkedHashMap<String, String>()
            .apply {
                val json = task.toJson()
                json.keys().forEach {
                    this[it] = json[it].toString()
                }
            }.also {
                EventTracker.reportClickEvent(
                    StringCipher.decrypt("", ""),
                    customParams = it
                )
            }
        // Set before the save is launched, so the IO write and the redraw both see the received
        // flag.
        task.isReceived = true
        lifecycleScope.launch(Dispatchers.IO) {
            NoviceAwardDbInitializer.taskDao().updateTask(task)
        }
        taskAdapter.notifyDataSetChanged()

        val dialog = SingleRewardDialog.newInstance(task.taskReward)
        dialog.show(supportFragmentManager, StringCipher.decrypt("", ""))

        // play sound
        SoundPlayer.play(CoreR.raw.reward_received)

    }
}
