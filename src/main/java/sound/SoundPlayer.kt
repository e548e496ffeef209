package sound

import android.media.MediaPlayer
import app.bridge.context.AppContextHolder

/** Plays a short sound from the app's raw resources once. */
object SoundPlayer {
    @JvmStatic
    fun start(resId: Int) {
        val player = MediaPlayer.create(AppContextHolder.getContext(), resId) ?: return
        player.setOnCompletionListener { it.release() }
        player.start()
    }

    @JvmStatic
    fun play(resId: Int) = start(resId)

    @JvmStatic
    val instance: SoundPlayer get() = this
}
