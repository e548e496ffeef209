package settings

/** The gathering switch (app.SwitchHolder) under the name the Kotlin entry sets it. */
object GatherSettings {
    var debug: Boolean
        get() = app.SwitchHolder.switchValue
        set(value) { app.SwitchHolder.switchValue = value }
}
