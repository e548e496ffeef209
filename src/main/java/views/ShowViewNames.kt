package views

import app.bridge.context.showView as show

/** Shows the view, in the extension form the cash reward dialog calls. */
fun android.view.View?.showView() = show()
