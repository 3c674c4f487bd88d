/*
 * Builds an AdsLoaderManager from an AdsConfig holding one companion slot made by the IMA SDK
 * factory and checks that createLoader returns a loader. Robolectric supplies the application, and
 * its main looper backs the dispatcher's handler.
 */
package ads.manager

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import ads.player.AdsConfig
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import dispatch.MainHandlerDispatcher
import java.lang.reflect.Proxy
import media.config.PlayerConfig
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsLoaderManagerTest {
    /** The config's companion slots are handed to the display container and the loader is built. */
    @Test
    fun companionSlotsFromTheConfigBuildALoader() {
        val context = RuntimeEnvironment.getApplication()
        val factory = ImaSdkFactory.getInstance()
        val manager = AdsLoaderManager(context, MainHandlerDispatcher(Handler(Looper.getMainLooper())),
            AdsConfig(listOf(factory.createCompanionAdSlot(FrameLayout(context)))), factory.createImaSdkSettings(), PlayerConfig())

        // A dynamic proxy implements VideoAdPlayer with every method returning null, so the loader
        // gets a player with no playback behind it.
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoAdPlayer::class.java)) { _, _, _ -> null } as VideoAdPlayer
        assertNotNull(manager.createLoader(player, factory.createImaSdkSettings(), null))
    }
}
