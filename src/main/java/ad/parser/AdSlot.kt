package ad.parser

data class AdSlot(
    val slotId: Int,
    val slotName: String,
    val enable: Int,
    val globalTime: Int,
    val biddingAD: BiddingConfig?, // 可空
    val priceAD: ParallelConfig?,  // 可空
    val bottomAD: WaterfallConfig? // 可空
)
