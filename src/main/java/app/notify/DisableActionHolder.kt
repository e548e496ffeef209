/*
 * Wraps one nullable string, exposed read-only as dataString.
 */
package app.notify

class DisableActionHolder(val dataString: String?)
