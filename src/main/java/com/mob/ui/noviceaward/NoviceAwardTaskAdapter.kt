/*
 * Renders one day's tasks as rows with a name, a progress bar and text, a reward and an action
 * button. The button's icon, visibility and enabled state depend on whether the task's day is
 * before, on or after currentDay, whether it is finished, and whether its reward was received.
 * Button clicks go through handleTaskClick to the shared listener. The first and last tasks in
 * items get a different top margin and have their connecting top or bottom line hidden, and only
 * the last task hides its divider.
 */
package com.mob.ui.noviceaward

import Ef183Efff6f.TaskActionListener
import databinding.TaskItemBinding
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseListAdapter
import app.bridge.context.hideView
import app.bridge.context.showView
import app.novice.NoviceAwardDayTask
import strings.StringDecoder

class NoviceAwardTaskAdapter (
    context: Context,
    val currentDay: Int,
    val noviceAwardDayTaskOption: TaskActionListener,
    ) : BaseListAdapter<NoviceAwardDayTask, TaskItemBinding>(context) {

     override fun inflateBinding(parent: ViewGroup, viewType: Int): TaskItemBinding = TaskItemBinding.inflate(LayoutInflater.from(context), parent, false)

    companion object {

        // A finished but unclaimed task goes its own way; otherwise the flag marks an unfinished task of a past day
         private fun handleTaskClick(
            task: NoviceAwardDayTask,
            adapter: NoviceAwardTaskAdapter,
            it: View?
        ) {
            // Finished means the counts are exactly equal, so a current count above the total is
            // treated as unfinished.
            val completed = task.taskProgressCurrent == task.taskProgressTotal
            // Example with currentDay 3 and 1 of 5 done: a day-2 task calls onTaskClick(task,
            // true) and a day-3 task calls onTaskClick(task, false).
            if (completed && !task.taskReceive) {adapter.noviceAwardDayTaskOption.onTaskDelete(task) }
             else { adapter.noviceAwardDayTaskOption.onTaskClick(task, (task.day < adapter.currentDay && !completed)) }
        }
    }

    override fun bindItem(viewBinding: TaskItemBinding, data: NoviceAwardDayTask) {
        viewBinding.taskNameView.text = data.taskName
        // Integer percent: 3 of 4 gives 75 and 1 of 3 gives 33 after truncation, so
        // taskProgressTotal must not be zero.
        viewBinding.progressBar.progress = data.taskProgressCurrent * 100 / data.taskProgressTotal
        viewBinding.progressText.text = context.getString(
            R.string.multi_progress_text,
            data.taskProgressCurrent,
            data.taskProgressTotal
        )

        // Finished tasks get white progress text; all other tasks use the colour parsed from the
        // StringDecoder result.
        if (data.taskProgressCurrent == data.taskProgressTotal) {
            viewBinding.progressText.setTextColor(
                Color.WHITE
            )
        } else viewBinding.progressText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            viewBinding.rewardText.text =
                context.getString(
                    R.string.reward_text,
                    data.taskReward
                )


        // The first and last rows are found by equality against items, not by adapter position.
        viewBinding.divider.visibility = if (items.last() == data)  View.GONE else View.VISIBLE
        (viewBinding.taskNameView.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                    context.resources.getDimension(if (items.first() == data) com.app.mobile.ui.core.R.dimen.first_item_margin_top else com.app.mobile.ui.core.R.dimen.item_margin_top).toInt()

        // Future tasks are locked and disabled. On the current or a past day, a received task
        // shows the done mark and an unreceived finished task shows the receive icon. Unfinished
        // tasks show the go icon on the current day and drawableNormal on past days.
        when {
            data.day > currentDay -> {
                    viewBinding.receiveButton.isEnabled = false
                    viewBinding.receiveButton.showView()
                    viewBinding.doneMark.hideView()
                    viewBinding.receiveButton.setImageResource(R.drawable.ic_task_locked)
                }
              data.day == currentDay -> {
                    if (data.taskProgressCurrent == data.taskProgressTotal) {
                        if (data.taskReceive) {
                            viewBinding.receiveButton.isEnabled = false
                            viewBinding.receiveButton.hideView()
                            viewBinding.doneMark.showView()
                        } else {
                            viewBinding.receiveButton.isEnabled = true
                            viewBinding.receiveButton.showView()
                            viewBinding.doneMark.hideView()

                            viewBinding.receiveButton.setImageResource(R.drawable.ic_task_receive)
                        }
                    } else {
                        viewBinding.receiveButton.isEnabled = true
                        viewBinding.receiveButton.showView()
                        viewBinding.doneMark.hideView()
                        viewBinding.receiveButton.setImageResource(R.drawable.ic_task_go)
                    }
                }

              else -> { if (data.taskProgressCurrent == data.taskProgressTotal) {
                    if (data.taskReceive) {
                        viewBinding.receiveButton.isEnabled = false
                        viewBinding.receiveButton.hideView()
                        viewBinding.doneMark.showView()
                    } else {
                        viewBinding.receiveButton.isEnabled = true
                        viewBinding.receiveButton.showView()
                        viewBinding.doneMark.hideView()
                        viewBinding.receiveButton.setImageResource(R.drawable.ic_task_receive)
                    }
                } else {
                    // Past unfinished tasks stay enabled, and clicking them sends the past-day
                    // flag as true.
                    viewBinding.receiveButton.isEnabled = true
                    viewBinding.receiveButton.showView()
                    viewBinding.doneMark.hideView()
                        viewBinding.receiveButton.setImageResource(R.drawable.drawableNormal)
                    }
                }
            }
        // The listener is set on every bind, even on disabled buttons, which replaces the handler
        // left on a recycled view.
        viewBinding.receiveButton.setOnClickListener { view -> handleTaskClick(data, this, view) }

        if (data.taskProgressCurrent == data.taskProgressTotal) {
            viewBinding.statusIcon.setImageResource(R.drawable.ic_task_status_done)

        } else viewBinding.statusIcon.setImageResource(R.drawable.ic_task_status_todo)

        // Both lines are shown first and then hidden only at the ends, because a recycled view may
        // still have them hidden from an earlier first or last row.
        viewBinding.topLine.showView()

        viewBinding.bottomLine.showView()

        items.apply {
              if (first() == data) {viewBinding.topLine.hideView()
                }
              if (last() == data) {
                    viewBinding.bottomLine.hideView()
                  }
         }
    }
}
