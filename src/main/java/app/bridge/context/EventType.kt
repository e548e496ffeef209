package app.bridge.context

/** The kind of a tracked message. */
enum class EventType {
    DEFAULT,
    COPY
}
