/*
 * Checks InitializerStarter against a provider entry added to Robolectric's package manager. Each
 * meta-data key whose value is "farkit.startup" names a DataProvider class, and getItems lists the
 * classes it needs. create records the class in the shared created list. AppInitializer.instance
 * and that list are static, so each test resets both first.
 */
package app.provider

import android.content.Context
import android.content.pm.ProviderInfo
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.velnemex.farkit.startup.InitializationProvider
import com.velnemex.farkit.startup.StartupException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppInitializerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun reset() {
        created.clear()
        AppInitializer.instance = null
    }

    private fun register(vararg initializers: String) {
        val info = ProviderInfo().apply {
            authority = context.packageName + ".test-startup"
            name = InitializationProvider::class.java.name
            packageName = context.packageName
            metaData = Bundle().apply {
                initializers.forEach { putString(it, "farkit.startup") }
                // An entry with another value must be ignored, since the tests expect only the
                // listed classes to be created.
                putString("unrelated.Entry", "something else")
            }
        }
        shadowOf(context.packageManager).addOrUpdateProvider(info)
    }

    @Test
    fun dependenciesAreCreatedBeforeTheInitializerThatNeedsThem() = runBlocking {
        // Only Needs is registered; Base is created first because Needs lists it in getItems.
        register(Needs::class.java.name)
        InitializerStarter.start(context)
        // Creation can still be pending after start returns, so the test waits before checking the
        // list.
        AppInitializer.instance!!.awaitPending()
        assertEquals(listOf("Base", "Needs"), created)
    }

    @Test
    fun aSecondStartCreatesNoComponentAgain() = runBlocking {
        register(Needs::class.java.name)
        InitializerStarter.start(context)
        InitializerStarter.start(context)
        AppInitializer.instance!!.awaitPending()
        assertEquals(listOf("Base", "Needs"), created)
    }

    @Test
    fun anEntryNamingNoClassFailsTheStart() {
        register(Base::class.java.name, "no.such.Initializer")
        // start throws directly here, wrapping the ClassNotFoundException in a StartupException.
        val failure = runCatching { InitializerStarter.start(context) }.exceptionOrNull()
        assertTrue(failure.toString(), failure is StartupException && failure.cause is ClassNotFoundException)
    }

    class Base : DataProvider {
        override fun getItems(): List<Any> = emptyList()
        override suspend fun create(context: Context) { created += "Base" }
    }

    class Needs : DataProvider {
        override fun getItems(): List<Any> = listOf(Base::class.java)
        override suspend fun create(context: Context) { created += "Needs" }
    }

    companion object {
        /**
         * Synchronized, since create is suspend and need not append from the test thread.
         */
        val created = java.util.Collections.synchronizedList(mutableListOf<String>())
    }
}
