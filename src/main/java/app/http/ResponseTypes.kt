package app.http

/** The type a server answer is read as, under the name the account code uses. */
typealias ResponseTypes = app.base.ProtoTypes
