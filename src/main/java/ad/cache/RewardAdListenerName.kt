package ad.cache

/** An ad's listener under the name the wallet's rewarded-ad listener implements it by. */
typealias RewardAdListener = AdEventListener
