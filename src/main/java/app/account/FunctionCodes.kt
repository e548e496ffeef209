/*
 * Integer codes that identify function rows through UserInfoFunctionData.functionCode.
 */
package app.account

object FunctionCodes {
    const val codeProfile = 1
    const val codeAvatar = 2
    const val codeNickname = 3
    const val codeSignature = 4
}
