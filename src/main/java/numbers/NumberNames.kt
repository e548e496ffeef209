package numbers

import app.bridge.context.formatPercentLong as formatPercent

/** app.bridge.context's formatPercentLong under the package the profile imports it from. */
fun Long.formatPercentLong(): String = formatPercent()
