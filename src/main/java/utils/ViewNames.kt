package utils

/** The view helpers (app.bridge.context.ViewUtils) under the name the screens of this package import. */
typealias ViewUtils = app.bridge.context.ViewUtils

/** The toast helper under the name the reward dialog hands to its failure report. */
typealias Reporter = app.bridge.context.ToastHelper
