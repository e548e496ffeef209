package app.log.level

/** The level a wallet listener logs its ad errors at. */
enum class LogLevel { DEFAULT, ERROR }
