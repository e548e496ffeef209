package app.base

/** The event that asks the main screen to switch to the tab of [functionName]. */
class FunctionName(val functionName: String)
