package adid

/** The advertising-id provider contract under the name the Huawei helper implements. */
typealias AdIdProvider = jalmevex.AdIdContract
