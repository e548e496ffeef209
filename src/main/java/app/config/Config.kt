package app.config

/** The hidden-string pass-through under the name the confirm dialog reads its texts by. */
typealias Config = strings.StringDecoder
