/*
 * Callback that receives a message id and a position for a message action.
 */
package app.gchat.pages

interface OnMessageActionListener {
    fun onMessageAction(messageId: Int, position: Int)
}
