package app.gchat.pages

/** One group of the chat list: its icon, name and the latest line shown under it. */
data class Counters(val iconRes: Int, val title: String, val body: String)
