package app.network

/** The picker's image engine under the name the share page's file chooser uses. */
typealias PictureImageEngine = imageloader.PickerImageEngine
