package flop

/** A card of the flop grid, under the name the adapter uses. */
typealias Flop = app.flop.FlopData
