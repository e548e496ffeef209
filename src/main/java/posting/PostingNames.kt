package posting

// The 7-argument bus post under the name the cash-out dialog posts by
typealias EventPoster = app.reward2.RewardPosts
