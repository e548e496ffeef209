package bidding

import com.b.w.core.detail.FieldGather

// GatherEntry's gatherers for the optional bidding SDK classes
class BidGatherFirst : FieldGather()
class BidGatherSecond : FieldGather()
