package provider

/** The service provider app.Services hands out (app.Services.getProvider()). */
interface ServiceProvider
