package app.poi

/** The badge a main-screen tab wears: none, "new" or "hot". */
enum class TabAdorn { NORMAL, NEW, HOT }

/** The badge under the name the feature mapper gives it. */
typealias TabStyle = TabAdorn
