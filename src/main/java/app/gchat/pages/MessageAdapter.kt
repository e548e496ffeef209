package app.gchat.pages

/** The chat screen's message list adapter. */
typealias MessageAdapter = RedPacketAdapter
