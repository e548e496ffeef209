package app.draw

import DebugLog.Logger
import strings.StringDecoder

fun saveContent(content: String) {
    Logger.getWriter(StringDecoder.decode("", "")).write(content)
}
