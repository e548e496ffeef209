package transformation

/** Coil's circle crop under the name the profile's avatar uses. */
typealias CircleTransform = coil.transform.CircleCropTransformation
