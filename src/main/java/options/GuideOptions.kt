package options

/** How the splash's guide is shown. */
class GuideOptions {
    var enabled = true
}
