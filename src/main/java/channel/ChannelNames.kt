package channel

/** The app's channel (app.channel.ChannelManager) under the names the recall notification and the profile import. */
typealias ProcessConfig = app.channel.ChannelManager
typealias ChannelStore = app.channel.ChannelManager
