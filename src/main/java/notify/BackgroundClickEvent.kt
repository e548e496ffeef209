package notify

/** Posted on the bus when an ad was clicked and the app went to the background within half a second. */
class BackgroundClickEvent
