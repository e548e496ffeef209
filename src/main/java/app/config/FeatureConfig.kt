package app.config

/** Build-time switches. FEATURE_TOGGLE (read as FeatureToggle.enabled by the dialogs) keeps screens out of screenshots. */
object FeatureConfig {
    const val FEATURE_TOGGLE = false

    val enabled: Boolean get() = FEATURE_TOGGLE
}
