package tip

import android.widget.Toast
import app.bridge.context.AppContextHolder
import strings.StringDecoder
import util.TipOptions

/** Shows a hidden-string tip as a toast, as long as [TipOptions] says. */
object TipHelper {
    @JvmStatic
    fun show(text: String, key: String, options: TipOptions) {
        val context = AppContextHolder.context ?: return
        Toast.makeText(context, StringDecoder.decode(text, key), options.duration).show()
    }
}
