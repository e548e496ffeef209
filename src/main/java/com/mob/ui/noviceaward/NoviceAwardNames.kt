package com.mob.ui.noviceaward

import app.base.BaseListAdapter
import app.novice.NoviceAwardDayTask
import app.novice.NoviceAwardDayTaskDao

// The novice-award screen's names for the task store, the task and its lists

/** The top area of the screen: the steps of the award. */
typealias BannerAdapter = NoviceAwardStepAdapter

/** The tasks of one day mode (3, 7 or 14 days). */
fun NoviceAwardDayTaskDao.observeTasks(dayMode: Int) = getTasksByDayMode(dayMode)

/** The coins the received tasks of a day mode paid. */
fun NoviceAwardDayTaskDao.observeProgress(dayMode: Int) = getCompletedTaskReward(dayMode)

/** Marks the login task done for every day up to [day] of a signed-in user. */
suspend fun NoviceAwardDayTaskDao.initTasks(dayMode: Int, day: Int) = updateTaskProgress(dayMode, day)

var NoviceAwardDayTask.isReceived: Boolean
    get() = taskReceive
    set(value) {
        taskReceive = value
    }

fun <E> BaseListAdapter<E, *>.setData(list: List<E>, isInit: Boolean) = updateItems(list, isInit)
