/*
 * Shows one row per day, built from an entry whose key is the day number and whose value is that
 * day's tasks, with a nested task list inside each row. Rows for days after currentDay show a lock
 * icon. Each row's inner NoviceAwardTaskAdapter is built once, on the first bind for that row
 * index, and reused on later binds. The current day and the listener are passed unchanged to every
 * inner adapter.
 */
package com.mob.ui.noviceaward

import Ef183Efff6f.TaskActionListener
import databinding.DayItemBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.novice.NoviceAwardDayTask

class NoviceAwardDayAdapter(
    context: Context,
    val currentDay: Int,
    val noviceAwardDayTaskOption: TaskActionListener
) : BaseListAdapter<Map.Entry<Int, List<NoviceAwardDayTask>>, DayItemBinding>(context) {

    // Inner task adapters, cached by row position
    val taskAdapters: MutableMap<Int, NoviceAwardTaskAdapter> by lazy { LinkedHashMap<Int, NoviceAwardTaskAdapter>() }

    override fun inflateBinding(parent: ViewGroup, viewType: Int): DayItemBinding =
        DayItemBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun bindItem(viewBinding:  DayItemBinding, data: Map.Entry<Int, List<NoviceAwardDayTask>>) {
        viewBinding.apply {
            title.text = context.getString(R.string.day, data.key)
            // The lock shows only for days still ahead: with currentDay 3, days 1 to 3 hide it and
            // day 4 shows it.
            lockIcon.visibility = if (currentDay >=data.key) View.GONE else View.VISIBLE
            // The row index is the entry's position in items, so a recycled view bound again to
            // the same entry gets the cached adapter back instead of a new one.
            if (taskAdapters.get(items.indexOf(data)) == null) {
                val adapter = NoviceAwardTaskAdapter(context, currentDay, noviceAwardDayTaskOption)
                adapter.updateItems( data.value, true)
                taskAdapters.put(items.indexOf(data) , adapter)

            }
            recyclerView.adapter = taskAdapters.get(items.indexOf(data))
        }



    }

}
