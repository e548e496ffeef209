package app.draw

import logging.Logger
import strings.StringDecoder

fun saveContent(content: String) {
    Logger.getWriter(StringDecoder.decode("", "")).write(content)
}

/** saveContent under the name the login code calls it by. */
object DrawStore {
    @JvmStatic fun saveContent(content: String) = app.draw.saveContent(content)
}
