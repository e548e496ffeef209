// Stand-in for the report SDK's screen reporter (not on Maven Central): a screen report goes into the queue of the
// Analytics stand-in, as the SDK would upload it. It sends nothing.
package report

import analytics.Analytics

object Reporter {
    @JvmStatic
    fun get(): Reporter = this

    fun reportScreen(name: String, needReportPrevious: Boolean) = Analytics.report(name, "screen", 0L, null, needReportPrevious)
}
