package app.report

/** The event-report SDK's bridge (a stand-in under stubs/) under the package the ad screens import it from. */
typealias AdReportBridge = report.AdReportBridge
