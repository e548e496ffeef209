package helpers

// The 7-argument bus post under the name the coin reward listeners post their refresh by
typealias BusHelper = app.reward2.RewardPosts
