/*
 * ResourceViewModel subclass for SolneRel screens that adds nothing to its base class.
 */
package app.solnerel

import android.app.Application
import app.base.ResourceViewModel

class SolneRelResourceViewModel(application: Application) : ResourceViewModel(application)
