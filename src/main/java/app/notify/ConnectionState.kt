/*
 * Wraps one read-only Boolean, isConnected, set at construction.
 */
package app.notify

class ConnectionState(val isConnected: Boolean)
