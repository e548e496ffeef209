package MiveBex

import logging.Logger

/** CSJ's native express ad: the feed loader in loader/. */
typealias NativeExpressAd = loader.FeedAdLoader

/** The debug log's line, under the name the CSJ adapters use. */
internal fun Logger.logMessage(vararg parts: Any?) = d(*parts)
