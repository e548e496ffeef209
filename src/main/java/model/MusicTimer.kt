package model

import app.solnerel.SolneRel
import app.solnerel.SolneRelResourceViewModel
import app.solnerel.parseSolneRel

/** The music screen's names for the sleep-music model. */
typealias MusicTimerViewModel = SolneRelResourceViewModel

fun String?.parseMusicTimer(): SolneRel? = parseSolneRel(this)
