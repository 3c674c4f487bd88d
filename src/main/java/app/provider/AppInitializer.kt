/*
 * Reads the startup components listed as meta-data on the app's InitializationProvider entry and
 * creates each one on a background coroutine, with its dependencies created first. discover finds
 * every listed class that implements DataProvider and starts one job per class, which it stores in
 * pending; awaitPending suspends until those jobs finish. Each job runs initializeComponent, which
 * records at most one Deferred per class in deferreds and uses a shared initializing set to track
 * the current dependency chain and catch cycles. The companion holds the one shared instance that
 * InitializerStarter creates under instanceLock.
 */
package app.provider

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.velnemex.farkit.startup.InitializationProvider
import com.velnemex.farkit.startup.StartupException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Mutex
import androidx.tracing.Trace
import logging.Logger2

class AppInitializer(context: Context) {
    private val tag = AppInitializer::class.java.simpleName

    /**
     * Keeping the application context means this long-lived object never holds a shorter-lived
     * context such as an Activity.
     */
    private val context = context.applicationContext
    private val discovered = HashSet<Class<*>>()
    private val pending = HashSet<Deferred<Any?>>()
    /**
     * Maps each component class to the Deferred that creates it, so every later lookup awaits the
     * same result instead of creating the class again.
     */
    private val deferreds = HashMap<Class<*>, Deferred<Any?>>()

    /**
     * Guards the check-then-insert on deferreds so two jobs cannot both register the same class;
     * it is held only while registering, never while awaiting.
     */
    private val mutex = Mutex()

    companion object {
        // Volatile so the unlocked null check in InitializerStarter sees an instance that was
        // fully built under instanceLock.
        @Volatile
        @JvmField
        var instance: AppInitializer? = null

        @JvmField
        val instanceLock = Any()
    }

    fun discover() {
        try {
            Trace.beginSection("Startup")
            // Clearing all three collections lets a second discover start from scratch; jobs from
            // an earlier run are then no longer reached by awaitPending.
            this.deferreds.clear()
            this.discovered.clear()
            this.pending.clear()
            val provider = ComponentName(
                this.context.packageName,
                InitializationProvider::class.java.name,
            )
            // GET_META_DATA is needed for metaData to be filled in; a provider missing from the
            // manifest throws NameNotFoundException, which is rethrown below as StartupException.
            val providerInfo = this.context.packageManager.getProviderInfo(
                provider,
                PackageManager.GET_META_DATA,
            )
            val metaData = providerInfo.metaData
            if (metaData != null) {
                val initializing = HashSet<Class<*>>()
                val keys = metaData.keySet()
                val discoveryMutex = Mutex()
                for (key in keys) {
                    // getString returns null for values that are not strings, so only keys whose
                    // value equals the marker are treated as class names.
                    if ("farkit.startup" == metaData.getString(key, null)) {
                        val clazz = Class.forName(key)
                        // A class that loads but does not implement DataProvider is skipped
                        // without an error; a name that does not load throws
                        // ClassNotFoundException.
                        if (DataProvider::class.java.isAssignableFrom(clazz)) {
                            val componentClass: Class<out DataProvider> =
                                clazz as Class<out DataProvider>
                            this.discovered.add(componentClass)
                            Logger2.log(tag, "Discovered $key")
                            pending.add(
                                @OptIn(DelicateCoroutinesApi::class)
                                GlobalScope.async {
                                    // Each top-level job holds this lock until its component and
                                    // all of its dependencies are done, so top-level components
                                    // are set up one at a time.
                                    discoveryMutex.lock()
                                    try {
                                        initializeComponent(
                                            componentClass,
                                            initializing,
                                        )
                                    } finally {
                                        discoveryMutex.unlock()
                                    }
                                },
                            )
                        }
                    }
                }
            }
        } catch (exception: PackageManager.NameNotFoundException) {
            throw StartupException(exception)
        } catch (exception: ClassNotFoundException) {
            throw StartupException(exception)
        } finally {
            Trace.endSection()
        }
    }

    suspend fun awaitPending() {
        // awaitAll fails with the first exception that any job throws.
        pending.awaitAll()
    }

    private suspend fun initializeComponent(
        componentClass: Class<*>,
        initializing: MutableSet<Class<*>>,
    ): Any? {
        // Reading the flag once ensures the async section is ended only if it was begun, even if
        // tracing is switched on or off partway through.
        val traced = Trace.isEnabled()
        try {
            if (traced) {
                Trace.beginAsyncSection(componentClass.simpleName, componentClass.hashCode())
            }
            var deferred: Deferred<Any?>? = null
            Logger2.log(
                tag,
                "[${componentClass.simpleName}] Initializing ${componentClass.name} (initializing: ${initializing.map { it.name }})",
            )
            mutex.lock()
            try {
                // Meeting a class that is still initializing its dependencies means the chain leads
                // back to it.
                if (initializing.contains(componentClass)) {
                    throw IllegalStateException(
                        "[${componentClass.simpleName}] Cannot initialize ${componentClass.name}. Cycle detected.",
                    )
                }
                // Example: if A depends on B and B depends on A, A's job adds A to initializing. B
                // is not registered yet, so initializeComponent(B) adds B. B's dependency A is
                // registered but still initializing, so the call for A reaches the cycle check and
                // throws.
                if (!this.deferreds.containsKey(componentClass)) {
                    // The class must be added before its dependencies run, so that a dependency
                    // leading back to it can find it in initializing.
                    initializing.add(componentClass)
                    try {
                        deferred = @OptIn(DelicateCoroutinesApi::class)
                        GlobalScope.async(
                            block = {
                                val instance = componentClass.getDeclaredConstructor().newInstance() as DataProvider
                                val dependencies =
                                    instance.getItems().map { it as Class<*> }
                                Logger2.log(
                                    tag,
                                    "[${componentClass.simpleName}] Initializing ${componentClass.name}",
                                )
                                for (dependencyClass in dependencies) {
                                    // An unregistered dependency is initialized recursively; a
                                    // registered one has its Deferred awaited. Either way create
                                    // runs only after every dependency has finished.
                                    // A dependency still being initialized is on the current chain, so it
                                    // goes through initializeComponent, which reports the cycle instead of
                                    // awaiting a Deferred that waits on this one.
                                    if (!this@AppInitializer.deferreds.containsKey(dependencyClass) ||
                                        initializing.contains(dependencyClass)
                                    ) {
                                        Logger2.log(
                                            tag,
                                            "[${componentClass.simpleName}]    need to initialize ${dependencyClass.name}...",
                                        )
                                        initializeComponent(
                                            dependencyClass,
                                            initializing,
                                        )
                                    } else {
                                        Logger2.log(
                                            tag,
                                            "[${componentClass.simpleName}]    waiting for ${dependencyClass.name}...",
                                        )
                                        deferreds[dependencyClass]?.await()
                                        Logger2.log(
                                            tag,
                                            "[${componentClass.simpleName}]    ... waiting ${dependencyClass.name} done",
                                        )
                                    }
                                }
                                // Off the chain once its dependencies are done: only then can a later
                                // lookup await it without forming a cycle.
                                initializing.remove(componentClass)
                                val result = instance.create(
                                    context = this@AppInitializer.context,
                                )
                                Logger2.log(
                                    tag,
                                    "[${componentClass.simpleName}] Initialized ${componentClass.name}",
                                )
                                result
                            },
                        ).also {
                            // The Deferred is registered while the mutex is still held, so another
                            // lookup cannot create a second copy.
                            this.deferreds[componentClass] = it
                        }
                    } catch (exception: Throwable) {
                        // Only failures that happen while starting the Deferred are caught here;
                        // exceptions from the constructor, getItems or create come out of the
                        // await below.
                        throw StartupException(exception)
                    }
                } else {
                    // A class reached by more than one path reuses its existing Deferred, so it is
                    // still created only once.
                    deferred = this.deferreds[componentClass]
                }
            } finally {
                mutex.unlock()
            }
            // The await happens after the unlock so other jobs can register while this one waits;
            // the result is whatever create returned.
            return deferred?.await()
        } finally {
            if (traced) {
                Trace.endAsyncSection(componentClass.simpleName, componentClass.hashCode())
            }
        }
    }
}
