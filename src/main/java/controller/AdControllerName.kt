package controller

/** The screens' sound player (sound.AdController) under the package they import it from. */
typealias AdController = sound.AdController
