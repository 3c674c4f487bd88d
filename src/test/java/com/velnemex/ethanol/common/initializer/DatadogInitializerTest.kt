/*
 * Runs the initializer's suspending create on the test application, then checks the global state
 * it leaves behind: the SDK core, a registered RUM monitor and a registered tracer.
 */
package com.velnemex.ethanol.common.initializer

import androidx.test.core.app.ApplicationProvider
import com.datadog.android.Datadog
import com.datadog.android.rum.GlobalRumMonitor
import com.velnemex.ethanol.tv.EthanolApplication
import io.opentracing.util.GlobalTracer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Datadog from the app's start: the SDK core, the RUM monitor and the global tracer are set up. */
@RunWith(RobolectricTestRunner::class)
class DatadogInitializerTest {
    @Test
    fun startupInitializesTheCoreRumAndTheGlobalTracer() {
        runBlocking { DatadogInitializer().create(ApplicationProvider.getApplicationContext<EthanolApplication>()) }
        assertTrue(Datadog.isInitialized())
        assertTrue(GlobalRumMonitor.isRegistered())
        assertTrue(GlobalTracer.isRegistered())
        // A span's class name shows that the registered tracer is Datadog's own and not a default
        // one.
        assertTrue(GlobalTracer.get().buildSpan("load").start().javaClass.name.startsWith("com.datadog"))
    }

    /**
     * Stopping the instance after each test clears the SDK's global state for the next
     * initialization.
     */
    @After
    fun stop() = Datadog.stopInstance()
}
