/*
 * Wraps one read-only Boolean, isOn, set at construction.
 */
package app.notify

class PowerState(val isOn: Boolean)
