package app.reward2

/** The level-table parsing of WithdrawLevelParser.kt under the object name the withdraw dialogs call it by. */
object WithdrawLevelParser {
    @JvmStatic
    fun parseList(json: String?): WithdrawLevelListData? = app.reward2.parseList(json)
}
