/*
 * Wraps one nullable string, exposed read-only as dataString.
 */
package app.notify

class ActionDataHolder(val dataString: String?)
