package app.ui.binding2

/** The history row of the date tab (train number, route): layout item_history. */
typealias TextItemBinding = neo.android.ctscroge.tjb.databinding.ItemHistoryBinding
