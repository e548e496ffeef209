package sound

import android.media.MediaPlayer
import app.bridge.context.AppContextHolder

/**
 * The background sound of a screen: [play] starts a raw resource from [play]'s position, [pause] and [resume]
 * follow the screen, [release] (or [destroy]) frees the player. One sound at a time.
 */
class AdController {
    private var player: MediaPlayer? = null

    fun play(resId: Int, position: Int = 0) {
        release()
        val context = AppContextHolder.context ?: return
        player = MediaPlayer.create(context, resId)?.apply {
            setOnCompletionListener { if (player === it) release() }
            if (position > 0) seekTo(position)
            start()
        }
    }

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun resume() {
        player?.takeIf { !it.isPlaying }?.start()
    }

    fun release() {
        player?.release()
        player = null
    }

    fun destroy() = release()
}
