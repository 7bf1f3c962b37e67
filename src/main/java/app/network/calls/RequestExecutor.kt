package app.network.calls

import app.auth.AuthFactor

interface RequestExecutor {
    suspend fun execute(authFactor: AuthFactor)
}
