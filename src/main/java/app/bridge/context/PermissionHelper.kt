/*
 * Decides whether the app should send the user to its settings screen for runtime permissions. It
 * combines three inputs: the live grant state from ContextCompat, the rationale flag from
 * ActivityCompat, and stored booleans in PrefsStore that record whether a prompt was already
 * shown. Callers set those booleans through the mark methods after asking. The should-request
 * checks return true only when the permission is still missing, no rationale is offered and the
 * matching flag is set, and showPermissionDialog then offers a route to app settings.
 */
package app.bridge.context

import strings.StringDecoder as Texts
import storage.MMKVStore as PrefsStore
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.app.mobile.ui.core.R

object PermissionHelper {

    /**
     * Each key is decoded once, when the object is first used, and is both read by an
     * is...PromptShown method and written by the matching mark method.
     */
    val firstPromptKey= Texts.text("","")
    val thirdPromptKey = Texts.text("","")
    val secondPromptKey= Texts.text("","")
    val fourthPromptKey= Texts.text("","")
    val fifthPromptKey = Texts.text("","")

    /**
     * The secondary check is not included; the tertiary check runs only when the primary one
     * returns false.
     */
    fun shouldPromptPermission(activity: Activity): Boolean {
        return shouldRequestPrimaryPermission(activity)
                || shouldRequestTertiaryPermission(activity)
    }

    fun isPrimaryPermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context,
            Texts.text("","")) == PackageManager.PERMISSION_GRANTED
    }

    // True when the permission is missing, no rationale is offered and it was already asked for once
    fun shouldRequestPrimaryPermission(activity: Activity): Boolean {
        // The rationale comes from shouldShowRationaleFour, the same lookup
        // shouldRequestTertiaryPermission uses.
        val shouldShowRationale =shouldShowRationaleFour(activity)
        // Example: denied, no rationale and flag set gives true; before markFirstPromptShown the
        // flag defaults to false, so a denied permission on a fresh install gives false.
        return (!isPrimaryPermissionGranted(activity) && (!shouldShowRationale &&(isFirstPromptShown())))
    }

    fun isFirstPromptShown(): Boolean {
        return PrefsStore.getInstance().getBoolean(firstPromptKey, false)
    }

    fun isSecondaryPermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context,
            Texts.text("","")) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Same rule as the primary check, using the secondary grant, shouldShowRationaleTwo and the
     * second flag.
     */
    fun shouldRequestSecondaryPermission(activity: Activity): Boolean {
        val shouldShowRationale =shouldShowRationaleTwo(activity)
        return (!isSecondaryPermissionGranted(activity) && (!shouldShowRationale &&(isSecondPromptShown())))
    }

    fun isSecondPromptShown(): Boolean {
        return PrefsStore.getInstance().getBoolean(secondPromptKey, false)
    }

    /**
     * True if at least one of two decoded permission names is granted; the second check is skipped
     * after a grant.
     */
    fun isEitherPermissionGranted(context: Context): Boolean {
       return(ContextCompat.checkSelfPermission(context,Texts.text("","")) == PackageManager.PERMISSION_GRANTED)
               || (ContextCompat.checkSelfPermission(context,Texts.text("","")) == PackageManager.PERMISSION_GRANTED)
    }


    fun isTertiaryPermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context,
            Texts.text("","")) == PackageManager.PERMISSION_GRANTED
    }

    fun isFifthPromptShown(): Boolean {
        return PrefsStore.getInstance().getBoolean(fifthPromptKey, false)
    }

    /**
     * From API 29 on this returns true without asking the system.
     */
    fun isPermissionGrantedOrNewApi(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true
        } else {
            ContextCompat.checkSelfPermission(context,
                Texts.text("","")) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun shouldRequestTertiaryPermission(activity: Activity): Boolean {
        val shouldShowRationale =shouldShowRationaleFour(activity)
        // Example: on API 28, denied, no rationale and third flag set gives true; on API 29 or
        // later it is always false.
        return (!isPermissionGrantedOrNewApi(activity) && (!shouldShowRationale &&(isThirdPromptShown())))
    }

    fun isThirdPromptShown(): Boolean {
        return PrefsStore.getInstance().getBoolean(thirdPromptKey, false)
    }

    fun isFourthPromptShown(): Boolean {
        return PrefsStore.getInstance().getBoolean(fourthPromptKey, false)
    }

    /**
     * The platform returns false both before any request and once it no longer shows its dialog,
     * which is why callers pair this with a stored flag.
     */
    fun shouldShowRationaleOne(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity,
            Texts.text("",""))
    }
    fun shouldShowRationaleTwo(activity: Activity): Boolean {
        return ActivityCompat
            .shouldShowRequestPermissionRationale(activity,
                Texts.text("",""))
    }

    fun shouldShowRationaleThree(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity,
            Texts.text("",""))
    }

    fun shouldShowRationaleFour(activity: Activity): Boolean {
        return ActivityCompat
            .shouldShowRequestPermissionRationale(activity,
                Texts.text("",""))
    }


    fun showPermissionDialog(context: Context, perm: String) {
           val builder = "${context.resources.getString(R.string.permission_settings_message,perm)}"
            // An Activity context is needed here, because an application context cannot host the
            // dialog window.
            val d = AlertDialog.Builder(
                context,
                android.R.style.Theme_Material_Dialog).setTitle(perm)
                .setMessage(builder).setPositiveButton(Texts.text("","")) { _, _ ->
                    AppUtils.instance.openAppSettings(context)
                }.setNegativeButton(Texts.text("","")) { d, _ ->
                    d?.dismiss()
                }.create()
            // Nothing is returned, so callers never learn which button was pressed.
            d.show()

    }

    /**
     * Sets both flags that shouldPromptPermission depends on.
     */
    fun markFirstAndThirdPromptShown() {
        markFirstPromptShown()
        markThirdPromptShown()
    }

    fun markFirstPromptShown() {
        // Nothing in this object clears these flags once they are set.
        PrefsStore.getInstance()
            .putBoolean(firstPromptKey, true)
    }

    fun markSecondPromptShown() {
        PrefsStore.getInstance()
            .putBoolean(secondPromptKey, true)
    }

    fun markFifthPromptShown() {
        PrefsStore.getInstance()
            .putBoolean(fifthPromptKey, true)
    }

    fun markThirdPromptShown() {
        PrefsStore.getInstance()
            .putBoolean(thirdPromptKey, true)
    }

    fun markFourthPromptShown() {
        PrefsStore.getInstance()
            .putBoolean(fourthPromptKey, true)
    }
}
