package app.audio

/** The app's sound player (sound.SoundPlayer) under the name the withdraw dialog plays its sound by. */
typealias AudioPlayer = sound.SoundPlayer
