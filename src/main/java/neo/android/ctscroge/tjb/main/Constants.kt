package neo.android.ctscroge.tjb.main

import strings.StringDecoder

object Constants {
    /** Whether back on a tab other than the first is handed to that tab's page in this app build. */
    object TabExitChecker {
        @JvmStatic
        fun check(packageName: String, position: Int): Boolean =
            position > 0 && packageName == StringDecoder.decode("", "")
    }
}
