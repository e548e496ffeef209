package app.ad.dialog

/** What the pulsing reward dialog tells about itself: whether its close waits for the ad's return. */
interface AdDialogProps {
    var closeDismissStatus: Boolean
}
