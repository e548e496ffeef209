/*
 * Declares an empty holder class containing an empty nested Slot type.
 */
package ads

class AdSlotHolder {
    class Slot {
    }
}
