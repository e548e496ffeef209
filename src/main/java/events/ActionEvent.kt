package events

/** Posted on the event bus when the user completes an action that counts twice toward the wallet's progress. */
class ActionEvent
