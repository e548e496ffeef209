package ad.parser

// The strategy's names: the whole strategy as the loader reads it, and the parallel list's parser as an object
typealias AdResponse = AdConfig2

object ParallelConfigJson {
    @JvmStatic
    fun parse(json: String?): ParallelConfig? = ad.parser.parse(json)

    @JvmStatic
    fun toJson(config: ParallelConfig) = config.toJson()
}
