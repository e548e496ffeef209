package DravoZa

/** Told each step of the splash's progress bar. */
interface ProgressCallback {
    fun onProgress(progress: Int, repeatTimes: Int)
}

/** Drives the splash's progress bar while the splash ad loads. */
interface ProgressController {
    fun start(repeat: Boolean)
    fun finish()
    fun onDestroy()
    fun progressDuration(): Long
}
