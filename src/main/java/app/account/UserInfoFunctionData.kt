/*
 * One function row: string and drawable resource IDs plus its FunctionCodes value.
 */
package app.account

data class UserInfoFunctionData(
    val functionNameRes: Int,
    val functionIconRes: Int,
    val functionCode: Int
)
