package app.network

/** The kind of connection the device is on. */
enum class NetworkType { WIFI, CELLULAR, NONE }
