package app.ad.dialog

/** Posted on the bus when the screen's task state is to be refreshed: the first-reward dialog shows again if due. */
class TaskRefreshEvent

/** Posted on the bus when the first-reward task dialog is to be shown. */
class TaskDialogEvent
