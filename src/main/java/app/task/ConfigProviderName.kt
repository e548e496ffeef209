package app.task

/** The screen model (resources and page info) under the name the wallet reward screen asks for it by. */
typealias ConfigProvider = app.base.ResourceViewModel

