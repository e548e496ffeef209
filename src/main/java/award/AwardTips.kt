package award

/** Hidden-string toasts (notice.Notices) under the name the novice-award screen calls. */
typealias AwardTips = notice.Notices
