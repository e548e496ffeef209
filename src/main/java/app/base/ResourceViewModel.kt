/*
 * View model that resolves string resource IDs through the Application, so it needs no Activity
 * context.
 */
package app.base

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

open class ResourceViewModel(application: Application) : AndroidViewModel(application) {
    fun getResourceString(@StringRes resId: Int): String {
        return getApplication<Application>().getString(resId)
    }
}
