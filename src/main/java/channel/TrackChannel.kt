package channel

/** The channel a lucky-draw event is tracked on. */
enum class TrackChannel { DEFAULT }
