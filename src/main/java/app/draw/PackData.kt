/*
 * Groups a nullable list of users with an optional TotalData summary.
 */
package app.draw

import java.util.ArrayList

data class PackData(
    var users: ArrayList<CashUser?>? = ArrayList(),
    var totalData: TotalData? = TotalData(8, 0x80)
)
