/*
 * Wraps one read-only Boolean, isPresent, set at construction.
 */
package app.notify

class SimState(val isPresent: Boolean)
