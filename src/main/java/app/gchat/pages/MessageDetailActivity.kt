/*
 * Shows one conversation's message list, opened through start with a title and two int values
 * passed as Intent extras. The view model loads the list, and three coroutines launched in
 * initViews push its full list, newly added messages and scroll requests into the adapter and
 * layout manager. A message action opens a reward dialog and remembers the message id and
 * position, and onReward hands them to the view model and resets them to zero. An AdController
 * plays a raw resource on creation and restart, and is paused, resumed and released with the
 * activity.
 */
package app.gchat.pages

import PelteZo.EventTracker
import app.ads.AdDialogUtils
import player.AdController
import display.WindowUtils
import databinding.DetailBinding
import strings.StringDecoder
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.ScreenActivity as BaseBindingActivity
import app.promo.ui.RewardListener
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createTaskAd as createRewardDialog

/**
 * 消息详情页
 */
class MessageDetailActivity : BaseBindingActivity(), OnMessageActionListener, RewardListener {

    /**
     * Inflated once, on first access, under a lock.
     */
    override val binding: DetailBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DetailBinding.inflate(layoutInflater)
    }
    private val viewModel: ActivityHolder2 by viewModels()
    /**
     * Reads its int extra on first use, with 0 as the default, so it must not be touched before
     * the Intent is available.
     */
    private val adapter by lazy {
        MessageAdapter(
            this,
            intent.getIntExtra(StringDecoder.decode("", ""), 0), this
        )
    }

    override val pageInfo: ActivityHolder2
        get() = viewModel
    override val screenName: String
        get() = StringDecoder.decode("", "")

    private val layoutManager by lazy {
        LinearLayoutManager(this)
    }
    private val playerController by lazy {
        AdController()
    }

    /**
     * Zero means no message is waiting. onMessageAction sets these two values and onReward clears
     * them.
     */
    private var pendingMessageId = 0
    private var pendingPosition = 0

    override fun initViews() {
        (binding.titleView.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            0, WindowUtils.getStatusBarHeight(this), 0, 0
        )
        binding.backButton.setOnClickListener {
            finish()
        }
        title = intent.getStringExtra(StringDecoder.decode("", ""))
        binding.titleView.text = title
        // Fills the list from the bottom, so a short conversation sits next to the newest message.
        layoutManager.stackFromEnd = true
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // 监听消息列表数据变化
        lifecycleScope.launchWhenCreated {
            viewModel.messageListFlow.collect {
                if (it != null) {
                    adapter.updateItems(it, false)
                    // After the whole list is replaced, jumps to the last index. For example, with
                    // 12 items it jumps to position 11.
                    layoutManager.scrollToPosition(adapter.itemCount - 1)
                }
            }
        }

        // 监听最新新增消息变化
        lifecycleScope.launchWhenCreated {
            viewModel.newMessageFlow.collect {
                if (it != null) {
                    adapter.addItem(it)
                    // Skips the jump while a smooth scroll is running, so that scroll is not cut
                    // short.
                    if (!layoutManager.isSmoothScrolling) {
                        layoutManager.scrollToPosition(adapter.itemCount - 1)
                    }
                }
            }
        }

        // 监听消息列表更新
        lifecycleScope.launchWhenCreated {
            viewModel.scrollFlow.collect {
                if (it != null) {
                    // The pair holds a position and a new item type. The list then scrolls to that
                    // same position.
                    adapter.setItemType(it.first, it.second)
                    layoutManager.scrollToPosition(it.first)
                }
            }
        }

        val pageFrom = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        viewModel.load(pageFrom, title.toString())
        playerController.play(R.raw.ad_open, 0)
    }

    // 广告弹窗, 记下待处理的消息, 在 onReward 中处理
    override fun onMessageAction(messageId: Int, position: Int) {
        EventTracker.reportClickEvent(StringDecoder.decode("", ""))
        val dialog = createRewardDialog(StringDecoder.decode("", ""))
        dialog.setOnRewardListener(this)
        val fm = supportFragmentManager
        AdDialogUtils.showAdDialog(
            "",
            "",
            fm, "", "", dialog, fm
        )
        // Stored after the dialog is shown, because the reward arrives later through onReward,
        // which reads these fields.
        pendingMessageId = messageId
        pendingPosition = position
    }

    override fun onPause() {
        super.onPause()
        playerController.pause()
    }

    override fun onRestart() {
        super.onRestart()
        playerController.play(R.raw.ad_restart, 0)
    }

    override fun onResume() {
        super.onResume()
        WindowUtils.setImmersive(this, true)
        playerController.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        playerController.release()
    }

    // 奖励完成后通知 ViewModel 并清空待处理的消息
    override fun onReward() {
        // If a second action comes before the reward, only the latest id and position are passed
        // on.
        viewModel.markRewarded(pendingMessageId, pendingPosition)
        pendingMessageId = 0
        pendingPosition = 0
    }

    companion object {
        /**
         * Puts the three values as Intent extras that initViews and the adapter read back. It
         * starts the activity from any Context.
         */
        fun start(title: String, titleRes: Int, groupType: Int, context: Context) {
            val intent = Intent(context, MessageDetailActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), title)
            intent.putExtra(StringDecoder.decode("", ""), titleRes)
            intent.putExtra(StringDecoder.decode("", ""), groupType)
            context.startActivity(intent)
        }
    }
}
