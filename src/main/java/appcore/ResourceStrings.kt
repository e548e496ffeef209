package appcore

/** Resource strings under the name the privacy config uses. */
typealias ResourceStrings = app.base.StringResolver
