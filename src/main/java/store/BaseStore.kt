package store

import webview.JsHandler

/**
 * A web page's handler that the page's bridge scripts hand their requests to; app.flags.FlagStore
 * adds the deep-link flag to it.
 */
interface BaseStore : JsHandler
