package databinding

/** The novice-award guide's day row binding (layout novice_award_guide_item) under the name the guide imports. */
typealias AdService = neo.android.ctscroge.tjb.databinding.NoviceAwardGuideItemBinding
