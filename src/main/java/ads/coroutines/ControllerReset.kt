/*
 * Runs SyncController.observeState for the given controller and suspends for as long as that call
 * does.
 */
package ads.coroutines

class ControllerReset(private val controller: SyncController) {
    suspend fun run() {
        SyncController.observeState(controller)
    }
}
