package text

/** The string helpers under the name some dialogs import them by. */
typealias Strings = StringUtils
