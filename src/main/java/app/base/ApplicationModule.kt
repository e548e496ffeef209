/*
 * Module hooks: set up the application, build a component from a context, tear down.
 */
package app.base

import android.app.Application
import android.content.Context
import component.ComponentHandle

interface ApplicationModule {
    fun setUpApplication(application: Application)
    fun createComponent(context: Context): ComponentHandle
    fun tearDownApplication(application: Application)
}
