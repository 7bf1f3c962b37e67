package app.di

/**
 * What app.init2.AppInitializer.initialize takes beside the context; it reads nothing from it.
 */
class InitializerData
