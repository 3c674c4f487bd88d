/*
 * Runs one of several unrelated jobs chosen by type. Each job gets its inputs through the three
 * untyped slots target, value and extra, which each branch casts to the types it needs. Type 0
 * records a retry decision from RetryHandler and dispatches it to the store. Type 1 runs a call
 * and posts its result through a Handler, and type 2 hands target.a the Boolean from extra.get().
 * Type 3 updates WorkManager constraint proxies from a broadcast, and type 4 validates an ads
 * request and starts collecting its signals. Any other type forwards value and extra to
 * target.m.g, and a slot holding the wrong type for its branch fails with ClassCastException.
 */
package ads.signal

import Be.q

import Nh.A_2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler

import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryChargingProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.NetworkStateProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.StorageNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver

import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration
import com.google.ads.interactivemedia.v3.impl.data.zzby
import com.google.ads.interactivemedia.v3.impl.data.zzcf
import com.google.ads.interactivemedia.v3.impl.i_2
import com.google.ads.interactivemedia.v3.impl.n_2
import com.google.ads.interactivemedia.v3.impl.p_2
import com.google.ads.interactivemedia.v3.impl.r_2
import com.google.ads.interactivemedia.v3.impl.u_2
import com.google.ads.interactivemedia.v3.internal.zzec
import com.google.ads.interactivemedia.v3.internal.zzee
import com.google.ads.interactivemedia.v3.internal.zzeh
import com.google.ads.interactivemedia.v3.internal.zzel
import com.google.ads.interactivemedia.v3.internal.zzeo
import com.google.ads.interactivemedia.v3.internal.zzff
import com.google.ads.interactivemedia.v3.internal.zzon
import com.google.ads.interactivemedia.v3.internal.zzpg
import com.google.ads.interactivemedia.v3.internal.zzqf
import com.google.ads.interactivemedia.v3.internal.zzrq
import com.google.ads.interactivemedia.v3.internal.zzsq
import com.google.ads.interactivemedia.v3.internal.zzsr
import com.google.ads.interactivemedia.v3.internal.zzta
import com.google.ads.interactivemedia.v3.internal.zztb
import com.google.ads.interactivemedia.v3.internal.zzth
import com.google.android.gms.internal.atv_ads_framework.k0_2

import app.core.j

import java.util.concurrent.ExecutionException

import k4.k_2

import Z3.m_2

import errors.PlayerErrorInfo
import events.RetryEvent
import player.PlayerSession
import retry.FallbackDecoderRetry
import retry.NoRetry
import media.extractor.RetryAction
import retry.RetryRequest
import state.SourceEvent

class SignalTask(
    var target: Any?,
    var value: Any?,
    var extra: Any?,
    val type: Int
) : Runnable {

    /**
     * The slots are var, so a task built with only a type can have its inputs assigned before it
     * runs.
     */
    constructor(type: Int) : this(null, null, null, type)

    override fun run() {
        when (type) {
            0 -> {
                // Records the chosen retry action and reports it for the failing source
                val worker = target as RetryHandler
                val action = value as RetryAction
                // Appending here is what makes RetryHandler.c refuse the same renderer or fallback
                // retry later and propose NoRetry for subsequent errors.
                worker.attempted = worker.attempted + action
                // Only the fallback decision hands a RetryCoroutine to A_2.D; that coroutine
                // rechecks the fallback settings before activating the fallback handler.
                if (action == FallbackDecoderRetry) {
                    A_2.D(RetryCoroutine(worker))
                }
                if (action !is NoRetry) {
                    val request = extra as RetryRequest
                    val session = request.session as PlayerSession
                    // The RetryEvent carries the request's error and the action, and is dispatched
                    // as a SourceEvent under the session's id.
                    val entry = RetryEvent(request.error as PlayerErrorInfo, action)
                    val entryContent = SourceEvent(session.id, entry)
                    worker.store.dispatch(entryContent)
                }
            }

            1 -> {
                // Runs the call and hands its result (null on failure) to the consumer on the handler
                var result: Any? = null
                try {
                    // Only Exception is caught, so an Error thrown by call still propagates. The
                    // consumer and result are wrapped in a q of type 4 and posted to the handler's
                    // thread.
                    result = (target as H1.d_2).call()
                } catch (e: Exception) {
                }
                val consumer = value as H1.e_2
                (extra as Handler).post(q(4, consumer, result, false))
            }

            2 -> {
                // Reschedules unless the future reports otherwise
                var needsReschedule = true
                try {
                    // If get throws InterruptedException or ExecutionException, the default true
                    // is kept, so a failed or interrupted wait still passes true to target.a.
                    needsReschedule = (extra as k_2).get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                (target as a4.f_2).a(value as j, needsReschedule)
            }

            3 -> {
                val pendingResult = extra as BroadcastReceiver.PendingResult
                val context = value as Context
                val intent = target as Intent
                try {
                    // A missing extra reads as false, so an intent without these keys turns every
                    // proxy flag off.
                    val batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    val message = "Updating proxies: (BatteryNotLowProxy (" + batteryNotLow +
                            "), BatteryChargingProxy (" + batteryCharging + "), StorageNotLowProxy (" +
                            storageNotLow + "), NetworkStateProxy (" + networkState + "), "
                    m_2.d().a(ConstraintProxyUpdateReceiver.a, message)
                    j4.j.a(context, BatteryNotLowProxy::class.java, batteryNotLow)
                    j4.j.a(context, BatteryChargingProxy::class.java, batteryCharging)
                    j4.j.a(context, StorageNotLowProxy::class.java, storageNotLow)
                    j4.j.a(context, NetworkStateProxy::class.java, networkState)
                } finally {
                    // finish runs even when logging or j4.j.a throws, so the broadcast's pending
                    // result is always finished.
                    pendingResult.finish()
                }
            }

            4 -> {
                // Validates the ads request and starts native signal collection for it
                val loader = target as u_2
                val initConfig: zzth? = loader.b
                // zzsr.a runs only when loader.b is set. Any thrown Exception or other Throwable
                // is logged through zzeo.b and leaves initResult null, which the checks below
                // report as the SDK initialization error.
                val initResult: Any? = if (initConfig != null) {
                    try {
                        zzsr.a(initConfig)
                    } catch (e: Exception) {
                        zzeo.b("Error during initialization", e)
                        null
                    } catch (e: Throwable) {
                        zzeo.b("Error during initialization", Exception(e))
                        null
                    }
                } else {
                    null
                }
                val sdkConfig = initResult as zzcf?
                val request = value as com.google.ads.interactivemedia.v3.impl.a
                val displayContainer = loader.k
                // Checks run in this order and only the first failure is reported: missing SDK
                // config, missing display container, a container whose a is null, then request.a
                // and request.b both satisfying zzpg.b.
                val error: n_2? = if (sdkConfig == null) {
                    n_2(AdError(1, 1, "Error initializing the SDK."), Any())
                } else if (displayContainer == null) {
                    n_2(AdError(1, 20, "AdsLoader must be constructed with AdDisplayContainer."))
                } else if (displayContainer.a == null) {
                    n_2(AdError(1, 20, "Ad display container must have a UI container."))
                } else if (zzpg.b(request.a) && zzpg.b(request.b)) {
                    n_2(AdError(1, 20, "Either ad tag url or ads response must non-null and non empty."))
                } else {
                    null
                }
                val listener: k0_2 = loader.e
                if (error != null) {
                    listener.J(error)
                } else if (displayContainer.e == null) {
                    val playerError = AdError(
                        1, 23,
                        "VideoAdPlayer must be set on AdDisplayContainer before requesting ads."
                    )
                    listener.J(n_2(playerError, Any()))
                } else {
                    // extra holds the request id here. The request, loader.d and the container are
                    // put under this id before any signal work starts, and the start event is
                    // recorded with it.
                    val requestId = extra as String
                    loader.g.put(requestId, request)
                    val managers = loader.c
                    managers.d.put(requestId, loader.d)
                    managers.c.put(requestId, displayContainer)
                    val tracker: zzel = loader.p
                    tracker.c(zzby.EVENT_NATIVE_SIGNAL_COLLECTION_START, requestId)
                    val configHolder = zzee(sdkConfig)
                    val featureFlags: Map<String, String> = loader.j.getFeatureFlags()
                    val testingConfiguration: TestingConfiguration = loader.q
                    val signalCollector = zzeh(loader.a, configHolder, loader.p, featureFlags, testingConfiguration)
                    val adIdTask = com.google.ads.interactivemedia.v3.impl.q(signalCollector, request, requestId)
                    val executor: zztb = loader.o
                    val signalEvents: zzec = tracker.c

                    // Three sources are started with executor.E, and the platform one comes from
                    // zzon.a and is cast to zzrq to attach its callback. Each callback records its
                    // own ready event under requestId on the executor.
                    val adIdReady: zzta = executor.E(adIdTask)
                    adIdReady.a({ signalEvents.b(zzby.EVENT_NATIVE_SIGNAL_COLLECTION_ADID_READY, requestId) }, executor)

                    val adShieldReady: zzta = executor.E(i_2(1, loader, sdkConfig))
                    adShieldReady.a({ signalEvents.b(zzby.EVENT_NATIVE_SIGNAL_COLLECTION_ADSHIELD_READY, requestId) }, executor)

                    val espSignals: zzff = loader.m
                    val espReady: zzta = executor.E(D9.a(2, espSignals))
                    espReady.a({ signalEvents.b(zzby.EVENT_NATIVE_SIGNAL_COLLECTION_ESP_READY, requestId) }, executor)

                    val platformReady: zzta = zzon.a(loader.l.e.a)
                    (platformReady as zzrq).a(
                        { signalEvents.b(zzby.EVENT_NATIVE_SIGNAL_COLLECTION_PLATFORM_SIGNAL_READY, requestId) },
                        executor
                    )

                    // The four results are copied and checked for null, where a null entry throws
                    // a NullPointerException naming its index, before zzqf.y turns the copy into a
                    // list.
                    val signals = arrayOf<zzta?>(adIdReady, adShieldReady, espReady, platformReady)
                    val signalsCopy = signals.clone()
                    val length = signalsCopy.size
                    for (i in 0 until length) {
                        if (signalsCopy[i] == null) {
                            throw NullPointerException(jb.d_2.k(i, "at index "))
                        }
                    }
                    val signalList = zzqf.y(length, signalsCopy)
                    // The combined result gets an r_2 built from the loader, request, id and all
                    // four results, then a p_2 callback that also receives the display container,
                    // both on the same executor.
                    val allSignals: zzta = zzsq(signalList).a(
                        r_2(loader, request, espReady, requestId, adIdReady, adShieldReady, platformReady),
                        executor
                    )
                    (allSignals as zzrq).a(p_2(loader, allSignals, displayContainer, request, requestId), executor)
                }
            }

            else -> {
                (target as a4.o_2).m.g(value as a4.j, extra as i4.l_2)
            }
        }
    }
}
