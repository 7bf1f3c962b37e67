package core

/** The core service app.Services hands out (app.Services.getInstance()). */
interface CoreService
