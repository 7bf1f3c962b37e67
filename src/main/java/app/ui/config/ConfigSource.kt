package app.ui.config

/** Where a view's BaseConfig may come from (app.ui.model.BaseConfig takes one, null by default). */
interface ConfigSource
