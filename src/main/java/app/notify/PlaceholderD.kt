package app.notify

/** The bus event the ad loading dialog listens for after its ad was clicked (posted under this class's name). */
class PlaceholderD
