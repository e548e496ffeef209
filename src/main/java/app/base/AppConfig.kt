package app.base

/** The app's settings from the server (GetAppCfg), as JsonMappers reads and writes them. */
data class RefreshState(
    val timestamp: Long,
    val flagA: Boolean,
    val flagB: Boolean,
    val title: String,
    val message: String,
    val code: Int,
    val counters: Counters?,
    val refresh: RefreshConfig?,
    val shortcut: ShortcutConfig?,
    val widget: WidgetConfig?
) {
    // The names under which the config's readers take its parts
    val shortcutConfig: ShortcutConfig? get() = shortcut
    val widgetConfig: WidgetConfig? get() = widget
    val config: WidgetConfig? get() = widget
    val dialogMessage: String get() = message
    /** The WeChat app id: the parsed config carries none, so the start's assignment is the one used. */
    val appId: String? get() = null
}

/** The settings snapshot that ConfigManager caches. */
typealias ConfigSnapshot = RefreshState

data class Counters(
    val unread: Int,
    val pending: Int,
    val ready: Int,
    val failed: Int,
    val total: Int,
    val ids: List<Int>?,
    val version: Int
) {
    /** The reward screens' names: a coin amount over [version], the coins that make one unit of money. */
    val numerator: Int get() = unread
    val denominator: Int get() = version
    val stepSize: Int get() = version
}

data class RefreshConfig(val interval: Int, val items: List<Item?>?)

data class Item(
    val label: String,
    val description: String,
    val priority: Int,
    val position: Int,
    val url: String,
    val tags: List<String>?,
    val keywords: List<String>?,
    val aliases: List<String>?
)

data class ShortcutConfig(val version: Int, val shortcuts: List<ShortcutData?>?) {
    /** The switch of the shortcuts (1: on), read under these names. */
    val mode: Int get() = version
    val status: Int get() = version
}

data class ShortcutData(
    val button: String,
    val img: String,
    val timeLimit: Int,
    val target: String,
    val targetValue: String,
    val extraFlags: Map<String, String>?
) {
    /** How the shortcut opens: the parsed target value. */
    val launchMode: String get() = targetValue
}

/** The home-screen widget's settings: shown when [mode] is 1, removed after [clickLimit] clicks. */
data class WidgetConfig(
    val mode: Int,
    val type: String,
    val clickLimit: Int,
    val action: String,
    val iconUrl: String,
    val extras: Map<String, String>
) {
    companion object {
        operator fun invoke(mode: Int, type: String, clickLimit: Int, action: String, iconUrl: String, extras: Map<String, String>) =
            WidgetConfig(mode, type, clickLimit, action, iconUrl, extras)
    }
}

/** Posted on the bus when the app config carries a message for the first-reward dialog. */
data class NoviceDialogFactory(val message: String)
