package app.player.session

import flows.IndexedCollector
import flows.IndexedFlow
import kotlinx.coroutines.flow.combine
import reporting.EventReporter
import store.AppStore

/** Combines the settings flows with the connection state and hands them to [PlaybackSettingsSync]'s collector. */
class SettingsSyncJob(
    private val sourceStore: AppStore,
    private val defaults: PlaybackSettingsSync,
    private val playerEvents: EventReporter
) {
    /**
     * Emits a Triple whenever any of the three flows changes, but only after each has emitted at
     * least once. The call returns only when collection ends.
     */
    suspend fun run() {
        combine(
            sourceStore.preferences().defaultSetting.flow,
            sourceStore.preferences().previewSetting.flow,
            IndexedFlow(sourceStore.services.current().connection.flow, 6)
        ) { defaultValue, previewValue, connection ->
            Triple(defaultValue, previewValue, connection)
        }.collect(IndexedCollector(14, defaults, playerEvents))
    }
}
