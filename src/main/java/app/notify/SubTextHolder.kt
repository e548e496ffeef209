/*
 * Wraps one nullable string, exposed read-only as dataString.
 */
package app.notify

class SubTextHolder(val dataString: String?)
