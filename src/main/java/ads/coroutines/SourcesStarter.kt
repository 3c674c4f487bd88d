package ads.coroutines

class SourcesStarter(private val controller: AdSourceController) {
    suspend fun run() {
        // collect suspends for as long as the controller's scope stays active.
        controller.adCore.delegate.getSessionState().activeSource.flow.collect(
            CueEventSurrogateCompanion(controller, 0)
        )
    }
}
