/*
 * Gathers many unrelated helpers into one class whose two untyped slots, primary and secondary,
 * hold different objects depending on the constructor used, with kind recording which constructor
 * ran. Each method casts the slots to the types one constructor put there. Calling a method on a
 * holder built for another purpose therefore fails at the first cast with a ClassCastException.
 * Several methods create a slot value on first use and reuse it afterwards (the Wi-Fi lock, the
 * span wrapper, the map snapshot, the input method manager and the serializer cache), so their
 * results depend on earlier calls. Only q and v branch on kind; every other method trusts the
 * caller to pick the right holder.
 */
package app.core

import D7.L_2
import J2.K_2
import K1.B0_2
import K1.G0_2
import K1.s_2
import P9.t_2
import S6.D_2
import S6.F_2
import S6.H_2
import S6.K0_2
import S6.N0_2
import S6.Q0
import S6.Q_2
import S6.T0_2
import S6.V0_2
import S6.a0_2
import S6.b0_2
import S6.b1_2
import S6.c0_2
import S6.d0_2
import S6.i0_2
import S6.l0_2
import S6.m0_2
import S6.n0_2
import S6.r0_2
import S6.z0_2
import T4.S_2
import X1.u_2
import X1.v_2
import X1.x_2
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.graphics.w_2
import androidx.compose.ui.platform.M_2
import androidx.compose.ui.platform.h0_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import bi.k0_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.util5.T_2
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.z_2
import kotlinx.serialization.SerializationException
import o2.U_2
import q3.A_2
import q3.B
import q3.C_2
import q3.E_2

@Suppress(
    "NOTHING_TO_INLINE",
    "EXPERIMENTAL_FEATURE_WARNING",
    "UNCHECKED_CAST",
    "RedundantVisibilityModifier",
    "DEPRECATION",
    "MemberVisibilityCanBePrivate",
    "USELESS_CAST",
    "UNUSED_EXPRESSION",
    "UnnecessaryVariable",
    "LocalVariableName",
)
/**
 * Implements many callback interfaces at once, but each override makes sense only for the kind
 * that fills the slots it casts. For example, f needs the extractor holder (kind 29), y0 needs the
 * factory holder (kind 20) and q and v need kind 9 or the license holder (kind 16).
 */
open class ComponentHolder : fi.k_2, P9.j, U7.r_2, X1.m_2, h0_2, ka.b_2, k0_2, s_2, p0.j, A_2 {

  /**
   * Set once by every constructor. Only q and v read it: kind 9 takes the listener branch and
   * every other kind is treated as a license call.
   */
  @JvmField
  val kind: Int

  /**
   * Meaning depends on the constructor. Examples are a Context, a Handler, a WorkDatabase, a
   * license key string, a scratch FloatArray or a track-type IntArray. It may stay null, for
   * instance after the kind 6 constructor is given no listener.
   */
  @JvmField
  var primary: Any? = null

  /**
   * Companion slot to primary, often holding a lazily created or cached value such as a Wi-Fi
   * lock, a cached map, an extractor or the player attached last.
   */
  @JvmField
  var secondary: Any? = null

  constructor(kind: Int, primary: Any?) {
    this.kind = kind
    this.primary = primary
  }

  // The first object goes into secondary, the second into primary.
  constructor(kind: Int, secondary: Any?, primary: Any?) {
    this.kind = kind
    this.secondary = secondary
    this.primary = primary
  }

  /**
   * Unlike the three-argument form above, the first object lands in primary and the second in
   * secondary.
   */
  constructor(kind: Int, primary: Any?, secondary: Any?, flag: Boolean) {
    this.kind = kind
    this.primary = primary
    this.secondary = secondary
  }

  override fun A(event: Oa.a) {
    (primary as Wg.e_2).invoke(event)
  }

  /**
   * The slot values and the arguments are passed in a different order from the parameter list:
   * name, then settings, then options.
   */
  override fun A0(name: String, options: l7.o_2, settings: m8.c_2): U7.d_2 {
    return U7.d_2(primary as U7.i_2, secondary as U7.h_2, name, settings, options)
  }

  /**
   * The lock is created lazily on the first call with enabled true and is cached in secondary,
   * where later calls reuse it. If no lock exists and enabled is false, the method returns without
   * doing anything.
   */
  fun updateWifiLock(enabled: Boolean, stayAwake: Boolean) {
    var lock: WifiManager.WifiLock? = secondary as WifiManager.WifiLock?
    if (enabled && lock == null) {
      val context: Context = primary as Context
      // Without WAKE_LOCK the method logs and returns before creating any lock, so the call is a
      // no-op until the permission is granted.
      if (context.checkSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED) {
        val systemService = context.applicationContext.getSystemService(Context.WIFI_SERVICE)
        val wifiManager: WifiManager = systemService as WifiManager?
          ?: run {
            j5.b_2.t("WifiLockManager", "WifiManager is null, therefore not creating the WifiLock.")
            return
          }
        lock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "ExoPlayer:WifiLockManager")
        secondary = lock
        // With reference counting off, one release undoes any number of earlier acquires. Repeated
        // calls with (true, true) therefore still need only one (true, false) or (false, _) call
        // to let go of the lock.
        lock.setReferenceCounted(false)
      } else {
        j5.b_2.t("WifiLockManager", "WAKE_LOCK permission not granted, can't acquire wake lock for playback")
        return
      }
    }

    val currentLock = lock ?: return

    // Both flags must be true to hold the lock. For example, (true, false) creates the lock if
    // needed but releases it right away, and (false, true) releases it.
    if (enabled && stayAwake) {
      currentLock.acquire()
    } else {
      currentLock.release()
    }
  }

  /**
   * Nothing is posted when the Handler slot is null. The kind 6 constructor leaves it null when no
   * listener is supplied.
   */
  fun postOnHandler(update: U_2) {
    (primary as Handler?)?.post(A5.a(11, this, update))
  }

  override fun a(): Any? {
    return primary as x_2?
  }

  override fun b() {
    (secondary as Qb.c_2).invoke()
  }

  override fun c(adjuster: r2.s_2, output: J2.q, trackIds: E_2) {
    // no-op
  }

  /**
   * Does nothing when the stored error is null. When an error is present, a non-null bitmap is
   * still passed to target.n before the error is thrown, so the target receives the bitmap even on
   * the failure path.
   */
  override fun d(target: J9.a, bitmap: Bitmap?) {
    val error = (secondary as ca.e_2).b
    if (error != null) {
      if (bitmap != null) {
        target.n(bitmap)
      }
      throw error
    }
  }

  override fun e(key: p0.b_2, value: Any?): Any? {
    return (primary as ug.m_2).invoke(key, value)
  }

  /**
   * Reads entries of a section that each take four bytes. Within an entry, the first 16 bits are
   * read as programNumber, three bits are skipped and the next 13 bits are read as the pid.
   */
  override fun f(sectionData: r2.n_2) {
    // Two header bytes are consumed here: a zero table id and a set section syntax bit are required
    if (sectionData.w() != 0 || (sectionData.w() and 0x80) == 0) {
      return
    }
    sectionData.J(6)
    // Each entry is four bytes, so a() / 4 entries are read. For example, a value of 12 gives
    // three loop passes, and any leftover of one to three bytes is ignored.
    val programCount = sectionData.a() / 4
    var index = 0
    val extractor = secondary as C_2
    while (index < programCount) {
      val bits = primary as K_2
      // The same four-byte buffer from the kind 29 constructor is refilled for every entry, so
      // nothing survives from one pass to the next.
      sectionData.h(bits.b, 0, 4)
      bits.r(0)
      val programNumber = bits.i(16)
      bits.u(3)
      // Entries with program number zero carry no pid to register, so their remaining 13 bits are
      // skipped.
      if (programNumber == 0) {
        bits.u(13)
      } else {
        val pid = bits.i(13)
        // A pid already present in extractor.g is left alone, and only new pids increase
        // extractor.m. A duplicate entry therefore neither replaces the reader nor inflates the
        // count.
        if (extractor.g.get(pid) == null) {
          extractor.g.put(pid, B(A3.m_2(extractor, pid)))
          extractor.m++
        }
      }
      index++
    }
    // Runs after the loop, so key 0 never remains in extractor.g after this section is processed.
    extractor.g.remove(0)
  }

  override fun g(input: Any?): Any? {
    return (secondary as Function1<Any?, Any?>).invoke(input)
  }

  /**
   * transform is first passed to w_2.u and is then filled by computeViewTransform, which starts
   * from the root of the view hierarchy.
   */
  override fun h(view: View, transform: FloatArray) {
    w_2.u(transform)
    computeViewTransform(view, transform)
  }

  override fun i(text: CharSequence, start: Int, end: Int, metadata: u_2): Boolean {
    // When bit 0x04 of metadata.c is set, the method returns true without adding a span.
    if ((metadata.c and 0x04) > 0) return true

    // The wrapper is created only once and is reused on later calls. Text passed after that first
    // call is not wrapped again, and its spans go onto the first wrapper.
    if (primary as x_2? === null) {
      primary = x_2((text as? Spannable) ?: SpannableString(text))
    }

    val composition = v_2(metadata)
    (primary as x_2?)!!.setSpan(composition, start, end, 0x0021 /* SPAN_EXCLUSIVE_EXCLUSIVE */)
    return true
  }

  /**
   * Attaching the same player again returns at once. Passing null detaches the current player. A
   * different non-null player builds the whole analytics pipeline and registers its listeners.
   * Either way secondary is updated at the end, so the next call can tell which player is
   * attached.
   */
  fun attachPlayer(player: v7.a?) {
    if (player == secondary as v7.a?) return
    val components = primary as A.v_2
    if (player != null) {
      val licenseHandler = components.d as K4.g_2
      // The license listener is registered only when licenseHandler.a is set. The same flag guards
      // its removal in the null branch, so registration and removal stay paired.
      if (licenseHandler.a) {
        licenseHandler.d = player
        val licenseListener = K4.d_2(
          1,
          licenseHandler,
          K4.g_2::class.java,
          "onPlayerLicenseValidated",
          "onPlayerLicenseValidated(Lcom/bitmovin/player/api/event/PlayerEvent\$LicenseValidated;)V",
          0,
          12,
        )
        player.f(z_2.a.b(Q_2::class.java), licenseListener)
      }

      ((components.f as hg.p_2).value as F4.c_2).b(true)
      val analytics = (components.f as hg.p_2).value as F4.c_2
      val licenseKeyProvider = (components.d as K4.g_2).c
      val context = analytics.b
      val applicationInfo: ApplicationInfo? = f5.f_2.b(context)
      // From API 33 the flags value comes from f5.e_2.d() and older versions pass 0. If the
      // package cannot be found, packageInfo becomes null instead of aborting the attach.
      val packageInfo: PackageInfo? = try {
        if (Build.VERSION.SDK_INT >= 33) {
          context.packageManager.getPackageInfo(context.applicationContext.packageName, f5.e_2.d())
        } else {
          context.packageManager.getPackageInfo(context.applicationContext.packageName, 0)
        }
      } catch (e: PackageManager.NameNotFoundException) {
        Log.e("Util", "Something went wrong while getting package info, e:", e)
        null
      }
      // A failure to read the system property is logged and yields a null user agent, so system
      // information is still built.
      val userAgent: String? = try {
        System.getProperty("http.agent")
      } catch (e: Exception) {
        Log.e("SystemInformationPrvd", "Something went wrong while getting system property, e: ", e)
        null
      }
      val systemInformation = I8.g_2(applicationInfo, packageInfo, userAgent)
      val contextInfo = P4.e_2(context)
      val contextHelper = A5.f_2(context, 3)
      val playerWrapper = M1.d_2(player)
      val mainLooper: Looper = context.mainLooper
      val counter = e5.j(13, 0.toShort())
      // The three timeouts are passed as milliseconds: 120000 for two minutes, 3600000 for one
      // hour and 60000 for one minute.
      val twoMinuteTimeout = A5.b_2(TimeUnit.MINUTES.toMillis(2))
      val hourTimeout = A5.b_2(TimeUnit.HOURS.toMillis(1))
      val hourlyScheduler = e5.j(hourTimeout)
      val minuteTimeout = A5.b_2(TimeUnit.MINUTES.toMillis(1))
      val stateMachine = e5.e_2(
        analytics,
        twoMinuteTimeout,
        hourlyScheduler,
        minuteTimeout,
        playerWrapper,
        mainLooper,
        contextInfo,
        counter,
      )
      val dataFactory = i_2(components.a_6 as I4.a, components.c as P4.m_2, systemInformation, licenseKeyProvider)
      val uuidProvider = m_2(player)

      val playerAdapter = K4.e_2(
        player,
        playerWrapper,
        components.a_6 as I4.a,
        stateMachine,
        dataFactory,
        contextInfo,
        contextHelper,
        uuidProvider,
        components.b as m_2,
        analytics,
        components.e as Y7.d_2,
        mainLooper,
        licenseKeyProvider,
      )

      val currentAnalytics = (components.f as hg.p_2).value as F4.c_2
      val registeredComponent = currentAnalytics.d.a(z_2.a.b(X4.b_2::class.java))
      val stateListener = e5.a(
        currentAnalytics,
        playerAdapter,
        registeredComponent,
        playerAdapter.f as d5.a,
        currentAnalytics.i,
      )

      // The listener is added to the state machine before any player listener below is registered.
      stateMachine.i.a(stateListener)
      currentAnalytics.g.b()

      // Every manipulator that the adapter exposes in T is copied into the list of the data
      // factory it was built with.
      for (manipulator in playerAdapter.T.value as Collection<R4.a>) {
        ((playerAdapter.a_6 as i_2).e as ArrayList<Any?>).add(manipulator)
      }

      val adapterAnalytics = playerAdapter.e as F4.c_2
      val featureClass = z_2.a.b(M4.b_2::class.java)
      val componentRegistry = adapterAnalytics.d
      val adapterPlayer = playerAdapter.g

      val playerFeature = M4.b_2(adapterPlayer, componentRegistry.a(featureClass))
      val adapterLicenseKeyProvider = playerAdapter.k

      val featureFactory = Y4.a(arrayOf<F4.h_2>(playerFeature))
      val backendHelper = X4.a(adapterAnalytics.a_6, adapterAnalytics.b)
      val backends = fi.p_2.x(
        X4.b_2(
          adapterAnalytics.b,
          adapterAnalytics.a_6,
          backendHelper,
          featureFactory,
          arrayOf<F4.h_2>(componentRegistry.a(z_2.a.b(X4.b_2::class.java))),
          adapterLicenseKeyProvider,
        )
      )

      // A failure here means a collector of another kind was registered; it then is not replaced
      val removalFailure: Any? = try {
        val legacyClass = z_2.a.b(N4.b_2::class.java)
        val removed = adapterPlayer.a_6.a.remove(legacyClass) as r7.a?
        if (removed != null) {
          K6.a.g(legacyClass, removed)
        }
        if (removed != null) {
          throw ClassCastException()
        }
        null
      } catch (e: Throwable) {
        app.util5.failureOf(e)
      }

      // The collector marker is added only when the removal step above produced no failure. If a
      // collector of the expected class is already present, the attach aborts with
      // IllegalStateException before any player listener is added.
      if (removalFailure == null) {
        val collectorClass = z_2.a.b(N4.a::class.java)
        val existing = adapterPlayer.a_6.a.get(collectorClass) as r7.a?
        if (existing != null) {
          K6.a.g(collectorClass, existing)
        }
        if (existing != null) {
          throw IllegalStateException("Collector already attached to player")
        }
        val collectorMarker = N4.a()
        adapterPlayer.a_6.c(collectorMarker)
      }

      if (f5.d_2.a == I4.d_2.DEBUG) {
        Log.d("BitmovinPlayerAdapter", "Adding Player Listeners")
      }

      // Each registration pairs one player or source event class with a handler on the adapter.
      // The last constructor argument differs for each handler, from 0 to 29, and is never reused
      // for another handler.
      adapterPlayer.f(
        z_2.a.b(Q0::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onSourceEventSourceLoaded",
          "onSourceEventSourceLoaded(Lcom/bitmovin/player/api/event/SourceEvent\$Loaded;)V",
          0,
          4,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(b1_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onSourceEventSourceUnloaded",
          "onSourceEventSourceUnloaded(Lcom/bitmovin/player/api/event/SourceEvent\$Unloaded;)V",
          0,
          10,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(a0_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventPlay",
          "onPlayerEventPlay(Lcom/bitmovin/player/api/event/PlayerEvent\$Play;)V",
          0,
          11,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(c0_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventPlaying",
          "onPlayerEventPlaying(Lcom/bitmovin/player/api/event/PlayerEvent\$Playing;)V",
          0,
          12,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(S6.U_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventPaused",
          "onPlayerEventPaused(Lcom/bitmovin/player/api/event/PlayerEvent\$Paused;)V",
          0,
          13,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(l0_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventStallEnded",
          "onPlayerEventStallEnded(Lcom/bitmovin/player/api/event/PlayerEvent\$StallEnded;)V",
          0,
          14,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(i0_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventSeeked",
          "onPlayerEventSeeked(Lcom/bitmovin/player/api/event/PlayerEvent\$Seeked;)V",
          0,
          15,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(S6.h0_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventSeek",
          "onPlayerEventSeek(Lcom/bitmovin/player/api/event/PlayerEvent\$Seek;)V",
          0,
          16,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(m0_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventStallStarted",
          "onPlayerEventStallStarted(Lcom/bitmovin/player/api/event/PlayerEvent\$StallStarted;)V",
          0,
          17,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(b0_2::class.java),
        L_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventPlaybackFinished",
          "onPlayerEventPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaybackFinished;)V",
          0,
          24,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(r0_2::class.java),
        L_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventVideoPlaybackQualityChanged",
          "onPlayerEventVideoPlaybackQualityChanged(Lcom/bitmovin/player/api/event/PlayerEvent\$VideoPlaybackQualityChanged;)V",
          0,
          25,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(S6.r_2::class.java),
        L_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventAudioPlaybackQualityChanged",
          "onPlayerEventAudioPlaybackQualityChanged(Lcom/bitmovin/player/api/event/PlayerEvent\$AudioPlaybackQualityChanged;)V",
          0,
          26,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(F_2::class.java),
        L_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventDroppedVideoFrames",
          "onPlayerEventDroppedVideoFrames(Lcom/bitmovin/player/api/event/PlayerEvent\$DroppedVideoFrames;)V",
          0,
          27,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(V0_2::class.java),
        L_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onSourceEventSubtitleChanged",
          "onSourceEventSubtitleChanged(Lcom/bitmovin/player/api/event/SourceEvent\$SubtitleChanged;)V",
          0,
          28,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(z0_2::class.java),
        L_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onSourceEventAudioChanged",
          "onSourceEventAudioChanged(Lcom/bitmovin/player/api/event/SourceEvent\$AudioChanged;)V",
          0,
          29,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(K0_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onSourceEventDownloadFinished",
          "onSourceEventDownloadFinished(Lcom/bitmovin/player/api/event/SourceEvent\$DownloadFinished;)V",
          0,
          0,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(D_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventDestroy",
          "onPlayerEventDestroy(Lcom/bitmovin/player/api/event/PlayerEvent\$Destroy;)V",
          0,
          1,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(H_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerErrorEvent",
          "onPlayerErrorEvent(Lcom/bitmovin/player/api/event/PlayerEvent\$Error;)V",
          0,
          2,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(N0_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onSourceErrorEvent",
          "onSourceErrorEvent(Lcom/bitmovin/player/api/event/SourceEvent\$Error;)V",
          0,
          3,
        ),
      )

      adapterPlayer.f(
        z_2.a.b(S6.f_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventAdBreakStarted",
          "onPlayerEventAdBreakStarted(Lcom/bitmovin/player/api/event/PlayerEvent\$AdBreakStarted;)V",
          0,
          5,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(S6.e_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventAdBreakFinished",
          "onPlayerEventAdBreakFinished(Lcom/bitmovin/player/api/event/PlayerEvent\$AdBreakFinished;)V",
          0,
          6,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(n0_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventTimeChanged",
          "onPlayerEventTimeChanged(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeChanged;)V",
          0,
          7,
        ),
      )
      adapterPlayer.f(
        z_2.a.b(d0_2::class.java),
        K4.c_2(
          1,
          playerAdapter,
          K4.e_2::class.java,
          "onPlayerEventPlaylistTransition",
          "onPlayerEventPlaylistTransition(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaylistTransition;)V",
          0,
          8,
        ),
      )
      // This registration alone is wrapped, so a failure to subscribe to this event is turned into
      // a failure value and does not stop the rest of the attach.
      try {
        adapterPlayer.f(
          z_2.a.b(T0_2::class.java),
          K4.c_2(
            1,
            playerAdapter,
            K4.e_2::class.java,
            "onPlayerEventRetryPlaybackAttempt",
            "onPlayerEventRetryPlaybackAttempt(Lcom/bitmovin/player/api/event/SourceEvent\$RetryPlaybackAttempt;)V",
            0,
            9,
          ),
        )
      } catch (e: Throwable) {
        app.util5.failureOf(e)
      }

      val playbackConfig = adapterPlayer.s().c
      // Startup is triggered right away only when the player reports a non-null d() and the
      // playback config flag is set. Otherwise the adapter waits for events.
      if (adapterPlayer.d() != null && playbackConfig.a) {
        if (f5.d_2.a == I4.d_2.DEBUG) {
          Log.d("BitmovinPlayerAdapter", "Detected Autoplay going to startup")
        }

        playerAdapter.G0()
      }

      val backendRegistry = currentAnalytics.f
      // The backend list is changed while holding its registry lock, so concurrent readers that
      // lock the same registry never see a partly added batch.
      synchronized(backendRegistry) {
        backendRegistry.b.addAll(backends)
      }

      val adapterContext = playerAdapter.f as d5.a
      val lifecycleCallbacks = F4.a(adapterContext)
      // currentAnalytics.e is assigned only after registration succeeds. On failure the error is
      // logged, e keeps its previous value and the attach continues.
      try {
        (currentAnalytics.b.applicationContext as Application)
          .registerActivityLifecycleCallbacks(lifecycleCallbacks)
        currentAnalytics.e = lifecycleCallbacks
      } catch (e: Exception) {
        Log.e("BitmovinAnalytics", "Something went wrong while registering lifecycle callbacks", e)
      }

      currentAnalytics.h?.let { extension ->
        val extensionPlayer = playerAdapter.g
        val playerBridge = K4.b_2(extensionPlayer)
        extension.j = playerAdapter
        extension.k = playerBridge
        playerBridge.a(extension)
      }
      // Set last, so the analytics object refers to the adapter only once its listeners, backends
      // and callbacks are in place.
      currentAnalytics.k = playerAdapter
    } else {
      val licenseHandler = components.d as K4.g_2
      if (licenseHandler.a) {
        val registeredPlayer = licenseHandler.d
        // The listener is removed from the player stored at attach time, which may differ from the
        // current slot value, and the stored player is then cleared.
        registeredPlayer?.W(
          K4.d_2(
            1,
            licenseHandler,
            K4.g_2::class.java,
            "onPlayerLicenseValidated",
            "onPlayerLicenseValidated(Lcom/bitmovin/player/api/event/PlayerEvent\$LicenseValidated;)V",
            0,
            13,
          ))
        licenseHandler.d = null
      }
      ((components.f as hg.p_2).value as F4.c_2).b(true)
    }

    secondary = player
  }

  override fun k() {
    val buffer = primary as t_2
    // Both the read of the size and the write of c happen under the buffer's lock, so no other
    // holder of that lock sees one without the other.
    synchronized(buffer) {
      buffer.c = buffer.a.size
    }
  }

  /**
   * Adds the system bar insets to the saved padding and hands the insets back unchanged, so child
   * views still receive them. The behavior flags o, p and q choose which padding sides are
   * adjusted, and s, t and u choose which margins are adjusted.
   */
  override fun l(view: View, insetsCompat: G0_2): G0_2 {
    val initialPadding = secondary as H2.i_2
    val paddingStart = initialPadding.a
    val owner = primary as A.Q0
    val insetsImpl: B0_2 = insetsCompat.a
    val insets = insetsImpl.g(519) // system bars and system overlays
    val gestureInsets = insetsImpl.g(32) // mandatory system gestures
    val insetTop = insets.b
    val behavior = owner.c as BottomSheetBehavior<*>
    behavior.w = insetTop
    val rtl = if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) 1 else 0
    var paddingBottom: Int = view.paddingBottom
    var paddingLeft: Int = view.paddingLeft
    var paddingRight: Int = view.paddingRight
    if (behavior.o) {
      behavior.v = insetsCompat.a()
      // The bottom padding is rebuilt from the saved initial value and is not added to the current
      // padding, so repeated inset passes do not stack up.
      paddingBottom = behavior.v + initialPadding.c
    }
    val paddingEnd = initialPadding.b
    if (behavior.p) {
      // In RTL the left side uses the saved end padding. For example, with start 8, end 16 and a
      // left inset of 24, RTL gives a left padding of 16 + 24 = 40 and LTR gives 8 + 24 = 32.
      paddingLeft = if (rtl != 0) paddingEnd else paddingStart
      paddingLeft += insets.a
    }
    if (behavior.q) {
      paddingRight = if (rtl != 0) paddingStart else paddingEnd
      paddingRight += insets.c
    }
    val layoutParams1: ViewGroup.LayoutParams = view.getLayoutParams()
    val layoutParams = layoutParams1 as ViewGroup.MarginLayoutParams
    var marginsChanged = false
    if (behavior.s && layoutParams.leftMargin != insets.a) {
      layoutParams.leftMargin = insets.a
      marginsChanged = true
    }
    if (behavior.t && layoutParams.rightMargin != insets.c) {
      layoutParams.rightMargin = insets.c
      marginsChanged = true
    }
    if (behavior.u && layoutParams.topMargin != insets.b) {
      layoutParams.topMargin = insets.b
      marginsChanged = true
    }
    // setLayoutParams is called only when a margin actually changed, which avoids an extra layout
    // request on passes where the insets are the same.
    if (marginsChanged) {
      view.setLayoutParams(layoutParams)
    }
    view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
    val updateGestureInset = owner.b
    if (updateGestureInset) {
      behavior.m = gestureInsets.d
    }
    // behavior.O() runs only when the bottom inset was taken or the gesture inset was updated.
    if (behavior.o || updateGestureInset) {
      behavior.O()
    }
    return insetsCompat
  }

  @Throws(IOException::class)
  fun writeTracks(vararg tracks: a8.g_2) {
    val storage = primary as i4.e_2

    // With no tracks, storage.K0() is called and nothing is written.
    if (tracks.isEmpty()) {
      storage.K0()
      return
    }

    var dataOutputStream1: DataOutputStream? = null
    try {
      dataOutputStream1 = DataOutputStream(storage.a1())
      dataOutputStream1.writeInt(0) // version
      dataOutputStream1.writeInt(tracks.size)

      for (track in tracks) {
        // Each per-track wrapper writes through the shared outer stream and is flushed. Only the
        // outer stream is closed at the end.
        val dataOutputStream = DataOutputStream(dataOutputStream1)
        dataOutputStream.writeInt(1)
        dataOutputStream.writeInt(track.b)
        track.a.h(dataOutputStream)
        dataOutputStream.flush()
      }
      dataOutputStream1.close()

      (storage.c as File).delete()
    } catch (e: Throwable) {
      // On any failure the stream, which may still be null, is passed to j5.F_2.h and the original
      // error is rethrown unchanged.
      j5.F_2.h(dataOutputStream1)
      throw e
    }
  }

  @Throws(FileNotFoundException::class)
  fun readTracks(vararg types: a8.a): Array<a8.g_2> {
    // If the file in secondary does not exist, an empty array is returned without opening storage.
    // The kind 17 constructor puts that file in secondary.
    return if (!(secondary as File).exists()) {
      arrayOf()
    } else DataInputStream((this.primary as i4.e_2).S0()).use { dataInputStream ->
      val version =
        dataInputStream.readInt() // read version
      // Version 0 is accepted and any larger number is rejected with IOException. The use block
      // closes the stream on either path.
      if (version > 0) {
        throw IOException("Unsupported track state file version: $version")
      }
      val bundleCount =
        dataInputStream.readInt()

      // Exactly bundleCount entries are read. A file holding fewer entries makes the read fail
      // partway through.
      Array(bundleCount) { a8.g_2.a(dataInputStream, types) }
    }
  }

  /**
   * The snapshot is a copy of the map in primary, wrapped as unmodifiable and cached in secondary.
   * Changes made to primary after the first call do not show up as long as secondary stays set.
   */
  @Synchronized
  fun getMap(): Map<*, *> {
    if (secondary as Map<*, *>? == null) {
      secondary = Collections.unmodifiableMap(HashMap(primary as HashMap<Any?, Any?>))
    }
    return secondary as Map<*, *>
  }

  /**
   * Kind 9 only notifies the listener in secondary. Any other kind treats the response as a
   * license answer. A missing body, an unparsable body or a missing status leads to the denied
   * result, a status other than "granted" leads to Z4.b_2 carrying the reason, and "granted" leads
   * to Z4.d_2 built from the key in primary.
   */
  override fun q(call: ji.i_2, response: app.util5.Q_2) {
    when (kind) {
      9 -> {
        val listener = secondary as P4.i_2?
        listener?.j()
      }

      else -> {
        val denied = Z4.c_2.b
        val callback = secondary as Z4.a
        val body: T_2? = response.g
        if (body == null) {
          if (f5.d_2.a == I4.d_2.DEBUG) {
            Log.d("LicenseCall", "License call was denied without providing a response body")
          }
          callback.f(denied)
          return
        }
        val json = body.e()
        var decoded: Any? = null
        // Serialization and argument errors are logged and leave decoded null, so a malformed body
        // ends up on the denied path and no exception reaches the caller.
        try {
          decoded = f5.a.a.b(S_2.Companion.serializer(), json)
        } catch (e: SerializationException) {
          val message = "Failed to deserialize data for class: " + S_2::class.java.simpleName + " : " + e
          Log.e("DataSerializerKotlinX", message)
        } catch (e: IllegalArgumentException) {
          val message = "Failed to deserialize data for class: " + S_2::class.java.simpleName + " : " + e
          Log.e("DataSerializerKotlinX", message)
        }
        val licenseResponse = decoded as S_2?
        if (licenseResponse == null) {
          if (f5.d_2.a == I4.d_2.DEBUG) {
            Log.d("LicenseCall", "License call was denied without providing a valid response body")
          }
          callback.f(denied)
          return
        }

        val status = licenseResponse.a
        if (status == null) {
          if (f5.d_2.a == I4.d_2.DEBUG) {
            Log.d("LicenseCall", "License response was denied without status")
          }
          callback.f(denied)
          return
        }
        // The comparison is exact and case-sensitive, so "Granted" or " granted" counts as denied.
        if (status != "granted") {
          val reason = licenseResponse.b
          val message = "License response was denied: $reason"
          if (f5.d_2.a == I4.d_2.DEBUG) {
            Log.d("LicenseCall", message)
          }
          callback.f(Z4.b_2(reason))
          return
        }
        if (f5.d_2.a == I4.d_2.DEBUG) {
          Log.d("LicenseCall", "License response was granted")
        }
        callback.f(
          Z4.d_2(
            primary as String,
            licenseResponse.c,
          ),
        )
      }
    }
  }

  /**
   * A null id is bound as SQL NULL. Because "=" never matches NULL, that case returns an empty
   * list.
   */
  fun getTagsForWorkSpec(workSpecId: String?): ArrayList<String?> {
    val statement = G3.k_2.a(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
    if (workSpecId === null) {
      statement.M(1)
    } else {
      statement.j(1, workSpecId)
    }
    val database: WorkDatabase = primary as WorkDatabase_Impl
    database.b()
    val cursor: Cursor = database.m(statement)
    try {
      val arrayList = ArrayList<String?>(cursor.count)
      while (cursor.moveToNext()) {
        arrayList.add(if (cursor.isNull(0)) null else cursor.getString(0))
      }
      return arrayList
    } finally {
      cursor.close()
      statement.e()
    }
  }

  /**
   * The config becomes ARGB_8888 whenever G0.c_2.y(config) holds and either request.k is false or
   * the size check on secondary fails. A request with k set and a size that passes the check keeps
   * its config.
   */
  fun buildRequestOptions(request: B4.i_2, size: C4.g_2): B4.l_2 {
    var config: Bitmap.Config = request.d
    if (G0.c_2.y(config) &&
      (G0.c_2.y(config) && !request.k || !(secondary as E4.h_2).b(size))
    ) {
      config = Bitmap.Config.ARGB_8888
    }
    val width = size.a

    val original = C4.b_2.a
    // If either dimension equals C4.b_2.a, the scale is FIT no matter what the request asks for.
    val scale = if (width.equals(original) || size.b.equals(original)) {
      C4.f_2.FIT
    } else {
      request.w
    }

    // allowReducedConfig is false whenever the config is ALPHA_8, even if request.l is true.
    val allowReducedConfig = request.l && config != Bitmap.Config.ALPHA_8

    val sizeFlag = E4.d_2.a(request)
    val extras = request.i
    val tags = request.x
    val secondPolicy = request.o
    val thirdPolicy = request.p
    val context = request.a

    val premultiplied = request.m
    val headers = request.h
    val firstPolicy = request.n

    // The color space and the label slots are always null here. applyConfigOverrides copies them
    // from existing options.
    return B4.l_2(
      context, config, null, size, scale, sizeFlag, allowReducedConfig, premultiplied, null, headers,
      extras, tags, firstPolicy, secondPolicy, thirdPolicy,
    )
  }

  /**
   * Returns the same options object when nothing changes. Otherwise it returns a copy in which
   * only the config and the last policy may differ.
   */
  fun applyConfigOverrides(options: B4.l_2): B4.l_2 {
    var config: Bitmap.Config? =
      options.b
    var policy =
      options.o
    var changed = false
    if (G0.c_2.y(config) && !(secondary as E4.h_2).a()) {
      config = Bitmap.Config.ARGB_8888
      changed = true
    }
    if (options.o.a) {
      val tracker = primary as E4.l_2
      val enabled: Boolean
      // tracker.a() and the read of tracker.e happen under one lock, so the value read is the one
      // that a() left behind.
      synchronized(tracker) {
        tracker.a()
        enabled = tracker.e
      }

      if (!enabled) {
        policy = B4.b_2.DISABLED
        changed = true
      }
    }
    if (!changed) {
      return options
    }

    val context = options.a
    val colorSpace: ColorSpace? = options.c
    val size = options.d
    val scale = options.e
    val sizeFlag = options.f
    val allowReducedConfig = options.g
    val premultiplied = options.h
    val label = options.i
    val headers = options.j
    val extras = options.k
    val tags = options.l
    val firstPolicy = options.m
    val secondPolicy = options.n
    return B4.l_2(
      context, config, colorSpace, size, scale, sizeFlag,
      allowReducedConfig, premultiplied, label, headers, extras, tags, firstPolicy,
      secondPolicy, policy,
    )
  }

  /**
   * The manager is looked up once from the view's context and cached in secondary, where later
   * calls reuse it.
   */
  fun getInputMethodManager(): InputMethodManager {
    var manager = secondary as InputMethodManager?
    if (manager == null) {
      val systemService = (primary as View)
        .getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE)
      manager = systemService as InputMethodManager
      secondary = manager
    }
    return manager
  }

  /**
   * Kind 1 pairs the logger with a concurrent map from view id to slow frame counters, which
   * reportSlowness reads from.
   */
  constructor(internalLogger: fa.c_2) {
    kind = 1
    primary = internalLogger
    secondary = ConcurrentHashMap<Any, Any>()
  }

  /**
   * Kind 4 builds the components that attachPlayer reads later: config, callback holder, context
   * info, license handler, d_2 and analytics. The callback is stored in the holder's
   * AtomicReference last.
   */
  constructor(context: Context, config: I4.a, callback: I4.c_2) {
    kind = 4
    val applicationContext: Context = context.applicationContext
    val callbackHolder = m_2(13)
    val components = A.v_2()
    components.a_6 = config
    components.b = callbackHolder
    fi.D_2.r(Bd.c_2(3, components, applicationContext))
    // When config.c is set, a fixed I8.g_2(2) is used. Otherwise the value is built from the
    // application context.
    components.c = if (config.c) I8.g_2(2) else com.google.android.gms.internal.atv_ads_framework.k0_2(applicationContext)
    components.d = K4.g_2(config.a)
    components.e = Y7.d_2()
    components.f = fi.D_2.r(A.l_2(config, context, components, 7))
    ((components.b as m_2).c as AtomicReference<Any?>).set(callback)
    primary = components
  }

  constructor(file: File) {
    kind = 17
    secondary = file
    primary = e_2(file)
  }

  constructor(internalLogger: fa.c_2, settings: Ca.f_2) {
    kind = 5
    primary = internalLogger
    secondary = settings
  }

  constructor(options: q4.h_2, tracker: E4.l_2) {
    kind = 2
    primary = tracker
    val sdkInt = Build.VERSION.SDK_INT
    // API levels below 26, or a set E4.a.a flag, give E4.j(false, 0). API levels 26 and 27 give
    // E4.k_2(). Later levels give E4.j(true, 0).
    secondary = if (sdkInt >= 26 && !E4.a.a) {
      if (sdkInt != 26 && sdkInt != 27) E4.j(true, 0) else E4.k_2()
    } else {
      E4.j(false, 0)
    }
  }

  constructor(database: WorkDatabase_Impl) {
    kind = 0
    primary = database
    secondary = b_2(database, 6)
    h_2(database, 16)
  }

  constructor(source: Lf.a) {
    kind = 8
    primary = source
    val list = ArrayList<Any?>()
    secondary = list
    list.add(Lf.b_2(source, intArrayOf(1)))
  }

  constructor(licenseKey: String, callback: Z4.a) {
    kind = 16
    primary = licenseKey
    secondary = callback
  }

  /**
   * Only kinds 23 and 27 fill the slots. Any other value leaves both null until a setter or lazy
   * method fills them.
   */
  constructor(kind: Int) {
    this.kind = kind
    when (kind) {
      23 -> {
        primary = ArrayList<Any?>()
        secondary = ArrayList<Any?>()
      }
      27 -> primary = HashMap<Any?, Any?>()
    }
  }

  constructor(factory: Function1<*, *>) {
    kind = 20
    primary = factory
    secondary = ConcurrentHashMap<Any, Any>()
  }

  constructor(handler: Handler?, listener: v2.o_2?) {
    kind = 6
    // A non-null listener requires a non-null handler and throws NullPointerException otherwise. A
    // null listener leaves both slots null, so postOnHandler does nothing.
    primary = if (listener != null) handler!! else null
    secondary = listener
  }

  constructor(extractor: C_2) {
    kind = 29
    secondary = extractor
    // This four-byte buffer is refilled for every entry that f reads.
    primary = K_2(ByteArray(4), 4, 6, 0.toByte())
  }

  /**
   * The float array is scratch space overwritten at every step of computeViewTransform. The
   * two-int array receives the root view's window location.
   */
  constructor(temp: FloatArray) {
    kind = 18
    primary = temp
    secondary = IntArray(2)
  }

  fun noOp() {}

  /**
   * Each view is reported at most once, because its counters are removed from the map. A view id
   * with no counters sends a telemetry message built from the id and returns without a payload.
   */
  fun reportSlowness(viewDuration: Long, viewId: String) {
    val slowFrames = (secondary as ConcurrentHashMap<String, Ab.b_2>).remove(viewId)
    if (slowFrames == null) {
      wg.a.B(
        primary as fa.c_2,
        4,
        fa.b_2.TELEMETRY,
        Aa.l_2(viewId, 2),
        null,
        false,
        null,
        56,
      )
      return
    }
    val count = slowFrames.a.get()
    val ignoredCount = slowFrames.b.get()
    val missedCount = slowFrames.c.get()
    // The payload nests as metric_type plus rum_ui_slowness, which holds view_duration and
    // slow_frames. slow_frames holds the three counters and a fixed config map.
    val metric = jg.e_2<String, Any>()
    metric.put("metric_type", "rum ui slowness")
    val slowness = jg.e_2<String, Any>()
    slowness.put("view_duration", viewDuration)
    val frames = jg.e_2<String, Any>()
    frames.put("count", count)
    frames.put("ignored_count", ignoredCount)
    frames.put("missed_count", missedCount)
    val config = jg.e_2<String, Any>()
    config.put("max_count", 1000)
    config.put("slow_frame_threshold", 2.0f)
    config.put("max_duration", 700000000L)
    config.put("view_min_duration", 1000000000L)
    frames.put("config", config.c())
    slowness.put("slow_frames", frames.c())
    metric.put("rum_ui_slowness", slowness.c())
    val payload = metric.c()
    wg.a.D(primary as fa.c_2, Ab.c_2.l, payload, 0.75f)
  }

  /**
   * Recurses to the root first, so each ancestor's contribution is folded into transform before
   * its child's. For a non-root view, the negated scroll offset is applied first and then its left
   * and top. The root uses its window location.
   */
  fun computeViewTransform(view: View, transform: FloatArray) {
    val parent: ViewParent? = view.getParent()
    if (parent is View) {
      computeViewTransform(parent as View, transform)

      w_2.u(primary as FloatArray)
      w_2.I(
        primary as FloatArray,
        -view.getScrollX().toFloat(),
        -view.getScrollY().toFloat(),
      )
      M_2.r(transform, primary as FloatArray)
      val left = view.getLeft().toFloat()
      val top = view.getTop().toFloat()
      w_2.u(primary as FloatArray)
      w_2.I(primary as FloatArray, left, top)
      M_2.r(transform, primary as FloatArray)
    } else {
      view.getLocationInWindow(secondary as IntArray)
      val scrollX = -view.getScrollX().toFloat()
      val scrollY =
        -view.getScrollY().toFloat()
      w_2.u(primary as FloatArray)
      w_2.I(primary as FloatArray, scrollX, scrollY)
      M_2.r(transform, primary as FloatArray)
      val windowX = (secondary as IntArray)[0].toFloat()
      val windowY = (secondary as IntArray)[1].toFloat()
      w_2.u(primary as FloatArray)
      w_2.I(primary as FloatArray, windowX, windowY)
      M_2.r(transform, primary as FloatArray)
    }
    // The view's own matrix is folded in last, and only when it is not the identity.
    val matrix: Matrix = view.getMatrix()
    if (!matrix.isIdentity) {
      w_2.w(matrix, primary as FloatArray)
      M_2.r(transform, primary as FloatArray)
    }
  }

  /**
   * Kind 9 forwards the error to the handler in primary, which may be null. Every other kind logs
   * the error and reports the same denied result that q uses for unusable responses.
   */
  override fun v(call: ji.i_2, e: IOException) {
    when (kind) {
      9 -> (primary as P4.h_2?)?.e(e, P4.f_2(call, 1))
      else -> {
        Log.e("LicenseCall", "License call failed due to connectivity issues", e)
        val denied = Z4.c_2.b
        (secondary as Z4.a).f(denied)
      }
    }
  }

  companion object {
    @JvmStatic
    fun failureResult(request: B4.i_2, throwable: Throwable): B4.e_2 {
      return B4.e_2(null, request, throwable)
    }
  }

  /**
   * Uses primary (track types) and secondary (outputs) as parallel arrays and returns the output
   * at the first index whose type matches. For example, with types [1, 2, 2] a request for 2
   * returns the output at index 1.
   */
  fun getTrackOutput(trackType: Int): R5.A_2 {
    for (i in (this.primary as IntArray).indices) {
      if (trackType == (this.primary as IntArray)[i]) {
        return (this.secondary as Array<I5.a0_2>)[i]
      }
    }

    // An unmatched type is logged and gets the value of R5.j() instead of an exception.
    j5.b_2.e("BaseMediaChunkOutput", "Unmatched track of type: $trackType")
    return R5.j()
  }

  /**
   * Caches one value per Java class in the concurrent map. Under a race the factory may run more
   * than once, but putIfAbsent makes every caller use whichever entry was stored first.
   */
  override fun y0(kClass: Bg.d_2): Xh.c_2 {
    val cache: ConcurrentHashMap<Any, Any?> = secondary as ConcurrentHashMap<Any, Any?>
    val javaClass = fi.h_2.p(kClass)
    var entry = cache[javaClass]
    if (entry == null) {
      entry = bi.k_2(
        (primary as Function1<Bg.d_2, Xh.c_2>)
          .invoke(kClass),
      )
      val existing = cache.putIfAbsent(javaClass, entry)
      if (existing != null) {
        entry = existing
      }
    }
    return (entry as bi.k_2).a
  }
}
