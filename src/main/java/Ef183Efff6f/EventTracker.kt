package Ef183Efff6f

/** Hidden-string toasts (notice.Notices) under the name the screens tell the user by: shown through the helper handed in. */
typealias EventTracker = notice.Notices
