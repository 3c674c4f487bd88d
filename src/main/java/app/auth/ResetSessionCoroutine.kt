package app.auth

    /**
     * Any returned value is dropped, so only a thrown exception reaches the caller.
     */
    suspend fun RmcRepository.resetSession(userId: String) {
        dependencies.rmcApi().resetSession(userId)
    }
