package slider

import app.promo.ui.AnimationUtils
import app.task.TaskManagerImpl

/** The shown value of an amount: the amount over the local task manager's progress unit. */
fun TaskManagerImpl.computeProgress(amount: Number): Float = AnimationUtils.calculateProgress(getLocalTaskManager(), amount)
