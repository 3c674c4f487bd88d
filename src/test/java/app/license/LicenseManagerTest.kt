package app.license

import alsania.ConfigHolder
import alsania.CoroutineScopeHolder
import alsania.PlayerEnvironment
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.error.ErrorCode
import app.playback.events.Error
import app.playback.events.LicenseValidated
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import media.config.LicensingConfig
import media.config.PlayerConfig
import network.error.ErrorFactory
import network.error.ErrorReporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.SessionContext
import stubs.server.StubServer
import java.nio.file.Path

/**
 * The player's licence check against the stub licensing server, which refuses every licence: the
 * manager ends Denied and reports LicenseAuthenticationFailed on the player's event dispatcher; no
 * LicenseValidated is sent.
 */
@RunWith(RobolectricTestRunner::class)
class LicenseManagerTest {
    @Test
    fun refusedLicenceIsDeniedAndReported() = runBlocking {
        val server = StubServer.start(0, Path.of("stubs/server/data"))
        System.setProperty(PlayerEnvironment.LICENSING_URL_PROPERTY, "http://127.0.0.1:${server.port()}/licensing")
        try {
            val session = object : SessionContext, CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default) {
                override val owner: Any = "licence-test"
            }
            val dispatcher = MainHandlerDispatcher(Handler(Looper.getMainLooper()))
            val errors = mutableListOf<Error>()
            val validated = mutableListOf<LicenseValidated>()
            dispatcher.subscribe(Error::class) { errors += it }
            dispatcher.subscribe(LicenseValidated::class) { validated += it }
            // A licensing delay of 0 ms: the check runs at once instead of after the heartbeat.
            val environment = PlayerEnvironment(
                ApplicationProvider.getApplicationContext(),
                PlayerConfig(key = "test-key", licensingConfig = LicensingConfig(0)),
            )
            val manager = LicenseManager(
                session, dispatcher, ConfigHolder("test-key"), environment,
                ErrorReporter(ErrorFactory(), dispatcher), CoroutineScopeHolder(session),
            )
            manager.validate()
            assertEquals(LicenseStatus.Denied, manager.status)
            assertEquals(ErrorCode.LicenseAuthenticationFailed, errors.single().code)
            assertTrue(validated.isEmpty())
        } finally {
            System.clearProperty(PlayerEnvironment.LICENSING_URL_PROPERTY)
            server.stop()
        }
    }
}
