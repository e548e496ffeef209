package util

import logging.Logger

/** Logs this text at info level. */
fun String.logInfo() = Logger.i(this)
