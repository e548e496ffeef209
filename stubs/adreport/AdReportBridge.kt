// The event-report SDK's stand-in (report.AdReportBridge) under the package the about screen imports it from.
package adreport

typealias AdReportBridge = report.AdReportBridge
