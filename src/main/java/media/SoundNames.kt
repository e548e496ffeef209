package media

/** The app's sound player (sound.SoundPlayer) under the package the screens import it from. */
typealias SoundPlayer = sound.SoundPlayer

/** The sound player under the name the withdraw screen plays its success sound by. */
typealias FlyweightSound = sound.SoundPlayer
