/*
 * Holds one battery snapshot and derives charge ratios from it with float arithmetic. Each
 * getChargeRateN divides getRemainingCharge by getScaledN, and capacity cancels out, so the result
 * is current*30/N. For example, capacity 3000 and current 50 give 1500/250 = 6 for N=250, and
 * capacity 6000 gives the same 6. A capacity of 0 makes the rates 0/0, which is NaN, without
 * throwing.
 */
package app.battery

open class BatteryInfo(
    var health: Int,
    var temperature: Float,
    var voltage: Int,
    var capacity: Double,
    var total: Int,
    var current: Int,
    var status: Int
) {
    fun getRemainingCharge(): Float {
        return capacity.toFloat() / 100 * current
    }

    fun getCapacityRatio(): Float {
        return capacity.toFloat() / 3000f
    }

    fun getScaled250(): Float {
        return getCapacityRatio() * 250f
    }

    fun getScaled320(): Float {
        return getCapacityRatio() * 320f
    }

    fun getScaled350(): Float {
        return getCapacityRatio() * 350f
    }

    fun getScaled400(): Float {
        return getCapacityRatio() * 400f
    }

    fun getChargeRate250(): Float {
        return getRemainingCharge() / getScaled250()
    }

    fun getChargeRate320(): Float {
        return getRemainingCharge() / getScaled320()
    }

    fun getChargeRate350(): Float {
        return getRemainingCharge() / getScaled350()
    }

    fun getChargeRate400(): Float {
        return getRemainingCharge() / getScaled400()
    }
}
