package network

/** A signed request to the app's server, under the name the account copy uses. */
typealias CommonRequest = request.ApiCall
