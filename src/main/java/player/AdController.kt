package player

/** The screen's background sound (sound.AdController) under the package the screens import it from. */
typealias AdController = sound.AdController
