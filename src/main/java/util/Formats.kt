package util

/** [format] filled with [index], e.g. a resource name numbered by position. */
fun formatIndexed(format: String, index: Int): String = String.format(format, index)

/** The coins [amount] as task progress: what the wallet's balance animates to. */
fun progressTarget(taskManager: app.task.TaskManager, amount: Number): Float =
    app.promo.ui.AnimationUtils.calculateProgress(taskManager, amount)
