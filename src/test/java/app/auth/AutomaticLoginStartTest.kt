package app.auth

import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.tv.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StubBackend
import testing.settleUntil

/**
 * Job 3 from the app's start on a partner box: the home page's request, the first that asks for
 * authorisation, logs in through the partner's token provider and stores the transparent user.
 */
@RunWith(RobolectricTestRunner::class)
class AutomaticLoginStartTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun theFirstPageLoadLogsInThroughThePartnerToken() {
        BackendJobsTest.PartnerProvider.token = "sfr-token-alice"
        Robolectric.setupContentProvider(BackendJobsTest.PartnerProvider::class.java, "com.sfr.partner_api.user_provider")
        backend.startApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val stored = activity.appContainer.repositoryCollection.authRepository.dependencies.backupUserFlow
        settleUntil(activity) { runBlocking { stored.first() } != null }
        val user = runBlocking { stored.first() }
        assertEquals(AuthMethod.TRANSPARENT, user?.authMethod)
        assertEquals("sfr-0001", user?.partnerUserId)
    }
}
