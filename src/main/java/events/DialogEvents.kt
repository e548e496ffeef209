package events

/** Posted on the bus after the countdown dialog is closed. */
class AfterDismissEvent
