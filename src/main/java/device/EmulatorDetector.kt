package device

/** The emulator check under the name the splash imports. */
typealias EmulatorDetector = app.ads.EmulatorCheck
