package app.base

/** The binding fragment base under the name the ad screens' base fragment (app.ads) extends. */
typealias BindingFragment<VB> = BaseBindingFragment<VB>
