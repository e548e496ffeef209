/*
 * Makes Coil's rounded-corners transformation available under a shorter name in this package.
 */
package imagetransform

typealias RoundedCorners = coil.transform.RoundedCornersTransformation
