package app.draw

import logging.Logger
import strings.StringDecoder

fun saveContent(content: String) {
    Logger.getWriter(StringDecoder.decode("", "")).write(content)
}
