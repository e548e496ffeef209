package ad.parser

data class AdConfigModel(
    val slotId: Int,
    val slotName: String,
    val enable: Int,
    val globalTime: Int,
    val biddingConfig: BiddingConfig?, // 可空
    val priceAD: ParallelConfig?,  // 可空
    val bottomAD: WaterfallConfig? // 可空
)

// A slot of the strategy, as AdConfig2 and the loader name it
typealias AdSlot = AdConfigModel
