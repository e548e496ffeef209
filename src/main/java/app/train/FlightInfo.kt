/*
 * Holds one flight's listing data: airports, dates, times, duration, flight number and two prices.
 * It defines its own value equality, hashing and text form over all sixteen fields. Because equals
 * and hashCode read the same fields, including the mutable lowPriceIcon, instances act as stable
 * keys in sets and maps only while that field stays unchanged.
 */
package app.train

/**
 * The explicit overrides in the body replace the equals, hashCode and toString a data class would
 * generate; copy and componentN are still generated.
 */
data class FlightInfo(
    val aircraft: String, //机型
    val airline: String, //航空公司
    val airlineName: String, //航空公司名字
    val arrival: String, //到达机场缩写
    val arrivalDate: String, //到达日期
    val arrivalName: String, //到达机场
    val arrivalTime: String,  //到达时间
    val departure: String, //离开机场缩写
    val departureDate: String, //离开日期
    val departureName: String,//离开机场
    val departureTime: String, //离开时间
    val duration: String,  //时长
    val flightNo: String,  //航班号
    val ticketPrice: Int,//机票价
    val price: Int,//价格
    var lowPriceIcon: Int//当前价格是否为最低价
)
{
    /**
     * Folds each field's hash in declaration order with multiplier 31, and Int overflow wraps
     * silently. Example: if only the first two steps ran, hashes 2 and 3 would give 31*2+3 = 65.
     */
    override fun hashCode(): Int {
        var result = aircraft.hashCode()
        result = 31 * result + airline.hashCode()
        result = 31 * result + airlineName.hashCode()
        result = 31 * result + arrival.hashCode()
        result = 31 * result + arrivalDate.hashCode()
        result = 31 * result + arrivalName.hashCode()
        result = 31 * result + arrivalTime.hashCode()
        result = 31 * result + departure.hashCode()
        result = 31 * result + departureDate.hashCode()
        result = 31 * result + departureName.hashCode()
        result = 31 * result + departureTime.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + flightNo.hashCode()
        // Int.hashCode returns the value itself, so a ticketPrice of 500 adds exactly 500 at this
        // step.
        result = 31 * result + ticketPrice.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + lowPriceIcon.hashCode()
        return result
    }

    /**
     * Concatenates every field as name=value, comma separated, in declaration order.
     */
    override fun toString(): String {
        return "CollectionBean(aircraft=" + aircraft + ", " +
                "airline=" + airline + ", " +
                "airlineName=" + airlineName + ", " +
                "arrival=" + arrival + ", " +
                "arrivalDate=" + arrivalDate + ", " +
                "arrivalName=" + arrivalName + ", " +
                "arrivalTime=" + arrivalTime + ", " +
                "departure=" + departure + ", " +
                "departureDate=" + departureDate + ", " +
                "departureName=" + departureName + ", " +
                "departureTime=" + departureTime + ", " +
                "duration=" + duration + ", " +
                "flightNo=" + flightNo + ", " +
                "ticketPrice=" + ticketPrice + ", " +
                "price=" + price + ", " +
                "lowPriceIcon=" + lowPriceIcon + ")"
    }
    /**
     * Identity returns early, and null or any non-FlightInfo is unequal. The rest compares the
     * same fields hashCode uses, so equal objects always hash equally; String != compares content,
     * not identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlightInfo) return false
        if (this.aircraft != other.aircraft) return false
        if (this.airline != other.airline) return false
        if (this.airlineName != other.airlineName) return false
        if (this.arrival != other.arrival) return false
        if (this.arrivalDate != other.arrivalDate) return false
        if (this.arrivalName != other.arrivalName) return false
        if (this.arrivalTime != other.arrivalTime) return false
        if (this.departure != other.departure) return false
        if (this.departureDate != other.departureDate) return false
        if (this.departureName != other.departureName) return false
        if (this.departureTime != other.departureTime) return false
        if (this.duration != other.duration) return false
        if (this.flightNo != other.flightNo) return false
        if (this.ticketPrice != other.ticketPrice) return false
        if (this.price != other.price) return false
        // Since lowPriceIcon counts here and in hashCode, changing it on an object already stored
        // in a HashSet or used as a HashMap key changes its hash, and lookups then miss it.
        if (this.lowPriceIcon != other.lowPriceIcon) return false
        return true
    }
}
