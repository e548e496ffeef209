package sound

import android.media.MediaPlayer
import app.bridge.context.AppContextHolder

/**
 * A sound player a screen owns: plays one raw sound at a time, [loop] more times after the first
 * (-1: until paused or released), and pauses, resumes and releases it with the screen.
 */
open class AdController {
    private var player: MediaPlayer? = null
    private var paused = false

    fun play(resId: Int, loop: Int) {
        release()
        val mediaPlayer = MediaPlayer.create(AppContextHolder.getContext(), resId) ?: return
        var left = loop
        mediaPlayer.isLooping = loop < 0
        mediaPlayer.setOnCompletionListener { if (left > 0) { left--; it.start() } }
        player = mediaPlayer
        mediaPlayer.start()
    }

    fun playSound(resId: Int, loop: Int) = play(resId, loop)

    fun pause() {
        player?.takeIf { it.isPlaying }?.let { it.pause(); paused = true }
    }

    fun resume() {
        player?.takeIf { paused && !it.isPlaying }?.start()
        paused = false
    }

    fun release() {
        player?.release()
        player = null
        paused = false
    }

    fun destroy() = release()
}
