package app.audio

/** The app's sound player (sound.SoundPlayer) under the package the screens import it from. */
typealias SoundPlayer = sound.SoundPlayer
