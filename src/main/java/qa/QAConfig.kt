/*
 * Immutable holder for one passTimes count, kept by QAViewModel in configState.
 */
package qa

data class QAConfig(val passTimes: Int)
