/*
 * Declares an empty class with no members or constructor parameters.
 */
package app.notify

class WifiReceiver
