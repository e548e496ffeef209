// Stand-in for the event-report SDK's start-up settings (the SDK is not on Maven Central): it keeps what the app sets.
package report

class InitConfig(val builder: Builder) {

    class Builder {
        var appId = ""
        var channel = ""
        var sdkChannel = ""
        var enabled = true
        var sandbox = false
        var useStrategy = true

        fun setAppId(appId: String) = apply { this.appId = appId }
        fun setChannel(channel: String) = apply { this.channel = channel }
        fun setSdkChannel(sdkChannel: String) = apply { this.sdkChannel = sdkChannel }
    }
}
