package app.bridge.report

/** The report SDK's bridge under the name the dialogs import. */
typealias AdReportBridge = report.AdReportBridge
