package session

/** The session store app.Services hands out (app.Services.getSessionStore()). */
interface SessionStore
