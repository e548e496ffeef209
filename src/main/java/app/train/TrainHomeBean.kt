/*
 * Immutable value type of six strings, with equals, hashCode and copy generated from every field.
 */
package app.train

data class TrainHomeBean(
    val trainIcon: String,
    val trainTitle: String,
    val trainDesc: String,
    val trainTip1: String,
    val trainTip2: String,
    val trainUrl: String
)
