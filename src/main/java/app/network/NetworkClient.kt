package app.network

/** The signed-request client under the name the account code uses. */
typealias NetworkClient = RenmeRia.ApiSigner
