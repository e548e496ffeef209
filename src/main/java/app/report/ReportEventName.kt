package app.report

import strings.StringDecoder

/** Reports the event named by the hidden text ([text], [key]); [target] is the holder the caller hands on. */
fun reportEvent(text: String, key: String, target: Any?) = PelteZo.EventTracker.reportEvent(StringDecoder.decode(text, key))
