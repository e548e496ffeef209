package app.runner

import app.task.TaskManagerImpl

// The bus post under the name the daily reward dialog imports it by
typealias TaskRunner = app.reward2.RewardPosts

/** The cash that [coins] make: coins over the task manager's coins-per-cash divisor. */
fun TaskManagerImpl.toTarget(coins: Int): Float = coins / getProgress()
