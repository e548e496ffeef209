package databinding

/** The ad popup's floating progress view (layout ad_popup_float) under the name the popup imports. */
typealias ConfirmDialog = neo.android.ctscroge.tjb.databinding.AdPopupFloatBinding
