/*
 * Builds a view model that holds fixed lists of display entries for a screen and a single on/off
 * flag kept in a shared settings store. Every key and text is resolved through the imported lookup
 * when the object or class is created, so the lists are filled before any caller reads them. The
 * flag is read by isEnabled and written by disable, both under settingKey, so the two stay in step
 * only while they share that key.
 */
package app.settings2

import android.app.Application
import app.base.ResourceViewModel
import app.train.TrainHomeBcBean
import app.train.TrainHomeBean
import app.train.TrainHomeLink
import storage.SettingsStore
import strings.StringDecoder as Texts

class SettingsViewModel(application: Application) : ResourceViewModel(application) {

    companion object {
        @JvmField
        val primaryKey = Texts.lookup("", "")

        @JvmField
        val secondaryKey = Texts.lookup("", "")

        @JvmField
        val tertiaryKey = Texts.lookup("", "")

        @JvmField
        val quaternaryKey = Texts.lookup("", "")
    }

    /**
     * This key is resolved per instance, and isEnabled and disable both use it, so changing it
     * moves where the flag is read and written together.
     */
    @JvmField
    val settingKey = Texts.lookup("", "")

    /**
     * Each view model builds its own mutable list of six entries at construction, so changes a
     * caller makes to one instance's list do not show in another instance. The fourth entry passes
     * a literal rather than a lookup as its fifth argument.
     */
    val sixItems =
        arrayListOf(
            TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("",""), Texts.lookup("","")),
            TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("",""), Texts.lookup("","")),
            TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("",""), Texts.lookup("","")),
            TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), "", Texts.lookup("","")),
            TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("",""), Texts.lookup("","")),
            TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("",""), Texts.lookup("",""))
        )

    /**
     * Same shape as sixItems, including the literal fifth argument in the fourth entry, but it is
     * a separate list.
     */
    val altSixItems =
        arrayListOf(
            TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("",""), Texts.lookup("","")),
            TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("",""), Texts.lookup("","")),
            TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("",""), Texts.lookup("","")),
            TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), "", Texts.lookup("","")),
            TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("",""), Texts.lookup("","")),
            TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("",""), Texts.lookup("",""))
        )

    /**
     * Four entries, each passing literals instead of lookups for the fourth and fifth arguments.
     */
    val thirdSixItems = arrayListOf(
        TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), "", "", Texts.lookup("","")),
        TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), "", "", Texts.lookup("","")),
        TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), "", "", Texts.lookup("","")),
        TrainHomeBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", ""), "", "", Texts.lookup("","")),
    )

    /**
     * Four three-part link entries, built separately from tripleItems.
     */
    val altTripleItems = arrayListOf(
        TrainHomeLink(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", "")),
        TrainHomeLink(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", "")),
        TrainHomeLink(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", "")),
        TrainHomeLink(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", "")),
    )

    /**
     * Four entries of the four-argument bean type.
     */
    val quadItems = arrayListOf(
        TrainHomeBcBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", "") ,Texts.lookup("", "")),
        TrainHomeBcBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", "") ,Texts.lookup("", "")),
        TrainHomeBcBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", "") ,Texts.lookup("", "")),
        TrainHomeBcBean(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", "") ,Texts.lookup("", ""))
    )

    val tripleItems = arrayListOf(
        TrainHomeLink(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", "")),
        TrainHomeLink(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", "")),
        TrainHomeLink(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", "")),
        TrainHomeLink(Texts.lookup("", ""), Texts.lookup("", ""), Texts.lookup("", "")),
    )

    // The flag counts as enabled until disable() stores false.
    fun isEnabled(): Boolean {
        // Nothing in this class ever stores true, so once disable has run here, this returns false
        // for every later call on the same key.
        return SettingsStore.store.getBoolean(settingKey, true)
    }

    fun disable() {
        // This writes to the same store and key that isEnabled reads, which is why a later
        // isEnabled call sees the change.
        SettingsStore.store.putBoolean(settingKey, false)
    }
}
