package app.report

/** The report SDK's bridge under the name the splash imports. */
typealias AdReportBridge = report.AdReportBridge
