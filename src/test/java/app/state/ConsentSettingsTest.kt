package app.state

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.state.ConsentSettings.Companion.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConsentSettingsTest {

    @Suppress("UNCHECKED_CAST")
    private fun write(context: Context, block: Any) = runBlocking {
        context.dataStore.edit(block as suspend (MutablePreferences) -> Unit)
    }

    @Test
    fun settingWritesReachTheSharedStoreUnderTheirOwnKeys() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val settings = ConsentSettings(context)
        assertFalse(settings.enabled)

        write(context, SetEnabledSuspend(true, null))
        write(context, SetSuspend(false, null))
        write(context, SetRemoteFlagSuspend(2, null))

        // Another context of the app sees the same store.
        assertTrue(ConsentSettings(context.applicationContext).enabled)
        val stored = runBlocking { context.dataStore.data.first() }
        assertEquals(false, stored[TweaksConfig.SET_KEY])
        assertEquals(true, stored[TweaksConfig.REMOTE_FLAG_KEY])
    }
}
