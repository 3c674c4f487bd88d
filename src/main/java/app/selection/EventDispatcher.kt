package app.selection

import android.os.Handler
import android.os.Looper
import app.navhost.PlayerViewModel
import app.playback.events.EventSource
import app.playback.events.PlaybackEvent
import bridge.JsBridge
import app.cast.CastPlayerInterface
import app.core.MetadataFactory
import app.core.ServiceHolder
import app.core.SpanSerializer
import app.compose.debug.LogConfig
import device.DeviceInfoProvider
import app.ui.layout.PlatformInfoProvider
import app.drm.ResponseTemplate
import app.dto.serializers.LogEvent
import dispatch.MainHandlerDispatcher
import dispatch.PrivateSubscription
import dispatch.SubscriptionHolder
import app.eventbus.SubscriptionWrapper
import app.analytics.AnalyticsTracker
import app.analytics.MetadataSource
import app.license.LicenseRequest
import app.license.getLicenseKey
import app.metadata.CacheConfig
import app.metadata.MetadataFields
import app.metadata.SessionMetadata
import app.metadata.SessionSnapshot
import media.model.Identifiable
import app.player.PlayerDefaults
import media.session.ByteArrayPool
import app.state.StateStore
import app.trigger.TriggerSession
import alsania.SourceResolver
import ads.errors.AdErrorHandler
import app.work.EventRouter
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.reflect.KClass

// Each constructor stores different collaborators in these fields.
abstract class EventDispatcher : JsBridge, EventSource {

    /**
     * Methods cast these fields to the type their constructor stored. A method called on an
     * instance built by a different constructor throws ClassCastException.
     */
    val host: Any

    val readWriteLock: Any

    val listeners: Any

    val callbacksLock: Any

    val subscriptions: Any

    val callbacks: Any

    constructor(mainHandler: Handler) {
        host = mainHandler
        // Both locks are fair, so waiting threads get them roughly in arrival order.
        readWriteLock = ReentrantReadWriteLock(true)
        callbacksLock = ReentrantReadWriteLock(true)
        subscriptions = HashMap<KClass<*>, SubscriptionHolder>()
        callbacks = HashMap<KClass<*>, List<PrivateSubscription>>()
        listeners = ArrayList<(PlaybackEvent) -> Unit>()
    }

    constructor(
        identifiable: Identifiable,
        host: CastPlayerInterface,
        mainHandler: MainHandlerDispatcher,
        sourceResolver: SourceResolver
    ) {
        callbacksLock = ListClearingCallback(this, 0)
        subscriptions = StateStore()
        callbacks = ListClearingCallback(this, 1)
        this.host = host
        readWriteLock = mainHandler
        listeners = ArrayList<Any>()
        (listeners as MutableList<*>).clear()
    }

    constructor(
        config: CacheConfig,
        host: ServiceHolder,
        triggerSession: TriggerSession,
        deviceInfo: DeviceInfoProvider,
        metadataProvider: SpanSerializer,
        analytics: AnalyticsTracker,
        ssaiApiProxy: ByteArrayPool,
        looper: Looper
    ) {
        this.host = host
        readWriteLock = triggerSession
        listeners = deviceInfo
        this.callbacksLock = metadataProvider
        this.subscriptions = analytics
        val eventRouter = EventRouter(
            analytics,
            config,
            this,
            Handler(looper)
        )
        callbacks = AdErrorHandler(triggerSession, eventRouter)
        // Assigns LogConfig.level from this config, so the most recently constructed instance
        // decides the level.
        LogConfig.level = config.logLevel
        // Registering the handler here lets publishStartEvent and publishEndEvent reach it.
        host.fourth.add(callbacks as AdErrorHandler)
    }

    override fun unsubscribe(eventType: KClass<*>, function: (PlaybackEvent) -> Unit) {
        removeSubscription(eventType, SubscriptionWrapper(function, false))
    }

    override fun unsubscribeAll(function: (PlaybackEvent) -> Unit) {
        val lock = readWriteLock as ReentrantReadWriteLock
        // A read lock cannot be upgraded to a write lock, so a thread still holding read holds
        // would block forever on writeLock(). Its read holds are dropped first and restored
        // afterwards. For example, with two read holds it unlocks twice, takes the write lock,
        // then relocks twice. Holds taken while already holding the write lock are left alone.
        val restoreCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        // custom withWriteLock block
        repeat(restoreCount) { lock.readLock().unlock() }
        lock.writeLock().lock()
        val map = subscriptions as HashMap<KClass<*>, SubscriptionHolder>
        try {
            for ((evt, holder) in PlayerViewModel.entriesWithAction(map, function)) {
                // Holders are replaced by new filtered lists, never edited in place, so a list
                // already handed to a reader stays unchanged.
                map[evt] = SubscriptionHolder(
                    holder.internal.filter { it.action != function },
                    holder.external.filter { it.action != function }
                )
            }
        } finally {
            // Read holds are taken back before the write lock is released, so the thread regains
            // read access without another writer getting in between.
            repeat(restoreCount) { lock.readLock().lock() }
            lock.writeLock().unlock()
        }
    }

    fun addCallback(eventType: KClass<*>, function: (PlaybackEvent) -> Unit) {
        val sub = PrivateSubscription(function)
        val lock = callbacksLock as ReentrantReadWriteLock
        val restoreCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        repeat(restoreCount) { lock.readLock().unlock() }
        lock.writeLock().lock()
        try {
            val map = callbacks as HashMap<KClass<*>, List<PrivateSubscription>>
            val existing = map[eventType] as? List<PrivateSubscription> ?: emptyList()
            // Appending builds a new list. Registering the same function twice keeps two entries.
            map[eventType] = existing + sub
        } finally {
            repeat(restoreCount) { lock.readLock().lock() }
            lock.writeLock().unlock()
        }
    }

    fun removeSubscription(eventType: KClass<*>, subscription: SubscriptionWrapper) {
        val lock = readWriteLock as ReentrantReadWriteLock
        val restoreCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        repeat(restoreCount) { lock.readLock().unlock() }
        lock.writeLock().lock()
        val map = subscriptions as HashMap<KClass<*>, SubscriptionHolder>
        try {
            // Returning here still runs the finally block, so an unknown event type leaves the
            // lock counts as they were.
            val holder = map[eventType] as? SubscriptionHolder ?: return
            map[eventType] = SubscriptionHolder(
                holder.internal.filter { it.action != subscription.action },
                holder.external.filter { it.action != subscription.action }
            )
        } finally {
            repeat(restoreCount) { lock.readLock().lock() }
            lock.writeLock().unlock()
        }
    }

    fun addSubscription(eventType: KClass<*>, subscription: SubscriptionWrapper, isExternal: Boolean) {
        val lock = readWriteLock as ReentrantReadWriteLock
        val restoreCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        repeat(restoreCount) { lock.readLock().unlock() }
        lock.writeLock().lock()
        val map = subscriptions as HashMap<KClass<*>, SubscriptionHolder>
        try {
            // A missing holder is treated as two empty lists.
            val holder = map[eventType] as? SubscriptionHolder
            val emptyList = emptyList<SubscriptionWrapper>()
            map[eventType] = if (isExternal) {
                SubscriptionHolder(holder?.internal ?: emptyList, (holder?.external ?: emptyList) + subscription)
            } else {
                SubscriptionHolder((holder?.internal ?: emptyList) + subscription, holder?.external ?: emptyList)
            }
        } finally {
            repeat(restoreCount) { lock.readLock().lock() }
            lock.writeLock().unlock()
        }
    }

    override fun subscribe(eventType: KClass<*>, function: (PlaybackEvent) -> Unit) {
        // Plain subscribe registers an internal subscription that is kept after it runs.
        addSubscription(eventType, SubscriptionWrapper(function, false), isExternal = false)
    }

    fun dispatchEvent(event: PlaybackEvent) {
        val lock = readWriteLock as ReentrantReadWriteLock
        val readLock = lock.readLock()
        // Only collecting the subscribers happens under the read lock. Actions run after it is
        // released, so they can subscribe or unsubscribe, which need the write lock.
        readLock.lock()
        val subs = try {
            val map = subscriptions as HashMap<KClass<*>, SubscriptionHolder>
            val listeners = listeners as ArrayList<(PlaybackEvent) -> Unit>
            PlayerViewModel.collectSubscriptions(map, event, listeners)
        } finally {
            readLock.unlock()
        }.takeIf { it.isNotEmpty() }

        // An empty result becomes null and nothing runs. The shared event's timestamp is reset
        // before each subscriber runs.
        subs?.forEach { subscription ->
            event.timestamp = System.currentTimeMillis()
            // Each action runs on its own, so one failure does not stop the rest. A one-shot
            // subscription is removed only if its action returned normally.
            val result = runCatching {
                subscription.action(event)
                if (subscription.removeAfterExecution) {
                    // Removal is keyed on the event's runtime class.
                    removeSubscription(event::class, subscription)
                }
            }
            // Failures are posted to the host handler instead of being thrown to the caller.
            result.exceptionOrNull()?.let { exception ->
                (host as Handler).post(io.didomi.sdk.notice.ctv.f_2(5, exception))
            }
        }
    }

    fun removeCallbackFromAll(function: (PlaybackEvent) -> Unit) {
        val lock = callbacksLock as ReentrantReadWriteLock
        val restoreCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        repeat(restoreCount) { lock.readLock().unlock() }
        lock.writeLock().lock()
        val map = callbacks as HashMap<KClass<*>, List<PrivateSubscription>>
        try {
            for ((evt, list) in PlayerViewModel.entriesWithCallback(map, function)) {
                map[evt] = list.filter { it.action != function }
            }
        } finally {
            repeat(restoreCount) { lock.readLock().lock() }
            lock.writeLock().unlock()
        }
    }

    fun removeListener(function: (PlaybackEvent) -> Unit) {
        val lock = readWriteLock as ReentrantReadWriteLock
        val restoreCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        repeat(restoreCount) { lock.readLock().unlock() }
        lock.writeLock().lock()
        try {
            val list = listeners as ArrayList<Any>
            // Only the first equal entry is removed.
            list.remove(function)
        } finally {
            repeat(restoreCount) { lock.readLock().lock() }
            lock.writeLock().unlock()
        }
    }

    fun publishStartEvent(): LogEvent {
        // Needs the collaborators of the Looper-taking constructor: subscriptions, listeners and
        // host must be AnalyticsTracker, DeviceInfoProvider and ServiceHolder.
        val impressionId = (subscriptions as AnalyticsTracker).impressionId()
        val sessionInfo = getSessionSnapshot()
        val meta = buildMetadata()
        val deviceInfo = (listeners as DeviceInfoProvider).deviceInfo()
        val playerInfo = PlayerDefaults.PLAYER_INFO
        val holder = host as ServiceHolder
        val adBreaks = sessionInfo.fields
        val metaAdBreaks = meta.fields
        val merged = MetadataFactory.merge(null, MetadataFactory.merge(adBreaks, metaAdBreaks))
        // The snapshot's user id wins. The metadata's user id is used only when the snapshot has
        // none.
        val userId = sessionInfo.userId ?: meta.userId

        val logEvent = LogEvent(
            deviceInfo,
            playerInfo,
            merged,
            impressionId,
            (holder.first as PlatformInfoProvider).platform(),
            getLicenseKey(holder.third as LicenseRequest),
            sessionInfo.sourceKey,
            sessionInfo.sourceName,
            meta.groupKey,
            sessionInfo.sourcePath,
            userId,
            (holder.second as ResponseTemplate).template
        )
        // Every handler in host.fourth receives the built event before it is returned, including
        // the AdErrorHandler registered at construction.
        holder.fourth.forEach { it.resetAdState(logEvent) }
        return logEvent
    }

    fun publishEndEvent(): LogEvent {
        val impressionId = (subscriptions as AnalyticsTracker).impressionId()
        val sessionInfo = getSessionSnapshot()
        val meta = buildMetadata()
        val deviceInfo = (listeners as DeviceInfoProvider).deviceInfo()
        val playerInfo = PlayerDefaults.PLAYER_INFO
        val holder = host as ServiceHolder
        val adBreaks = sessionInfo.fields
        val metaAdBreaks = meta.fields
        val merged = MetadataFactory.merge(null, MetadataFactory.merge(adBreaks, metaAdBreaks))
        val userId = sessionInfo.userId ?: meta.userId

        val logEvent = LogEvent(
            deviceInfo,
            playerInfo,
            merged,
            impressionId,
            (holder.first as PlatformInfoProvider).platform(),
            getLicenseKey(holder.third as LicenseRequest),
            sessionInfo.sourceKey,
            sessionInfo.sourceName,
            meta.groupKey,
            sessionInfo.sourcePath,
            userId,
            (holder.second as ResponseTemplate).template
        )
        // Same steps as the start event, except handlers get resetAdStateWithPosition.
        holder.fourth.forEach { it.resetAdStateWithPosition(logEvent) }
        return logEvent
    }

    abstract fun getSessionSnapshot(): SessionSnapshot

    fun buildMetadata(): SessionMetadata {
        // Precedence is cached metadata first, then metadata built from the source, then an empty
        // SessionMetadata.
        val provider = callbacksLock as SpanSerializer
        val cached = (provider.metadataRef as AtomicReference<*>).get() as SessionMetadata?
        return cached ?: run {
            val fromDisplay = (provider.sourceRef as AtomicReference<*>).get() as MetadataSource?
            if (fromDisplay != null) {
                // The source's value1 to value101 fill the MetadataFields arguments in the same
                // order.
                SessionMetadata(
                    fromDisplay.userId, fromDisplay.groupKey,
                    MetadataFields(
                        fromDisplay.value1, fromDisplay.value2, fromDisplay.value3, fromDisplay.value4,
                        fromDisplay.value5, fromDisplay.value6, fromDisplay.value7, fromDisplay.value8,
                        fromDisplay.value9, fromDisplay.value10, fromDisplay.value11, fromDisplay.value12,
                        fromDisplay.value13, fromDisplay.value14, fromDisplay.value15, fromDisplay.value16,
                        fromDisplay.value17, fromDisplay.value18, fromDisplay.value19, fromDisplay.value20,
                        fromDisplay.value21, fromDisplay.value22, fromDisplay.value23, fromDisplay.value24,
                        fromDisplay.value25, fromDisplay.value26, fromDisplay.value27, fromDisplay.value28,
                        fromDisplay.value29, fromDisplay.value30, fromDisplay.value31, fromDisplay.value32,
                        fromDisplay.value33, fromDisplay.value34, fromDisplay.value35, fromDisplay.value36,
                        fromDisplay.value37, fromDisplay.value38, fromDisplay.value39, fromDisplay.value40,
                        fromDisplay.value41, fromDisplay.value42, fromDisplay.value43, fromDisplay.value44,
                        fromDisplay.value45, fromDisplay.value46, fromDisplay.value47, fromDisplay.value48,
                        fromDisplay.value49, fromDisplay.value50, fromDisplay.value51, fromDisplay.value52,
                        fromDisplay.value53, fromDisplay.value54, fromDisplay.value55, fromDisplay.value56,
                        fromDisplay.value57, fromDisplay.value58, fromDisplay.value59, fromDisplay.value60,
                        fromDisplay.value61, fromDisplay.value62, fromDisplay.value63, fromDisplay.value64,
                        fromDisplay.value65, fromDisplay.value66, fromDisplay.value67, fromDisplay.value68,
                        fromDisplay.value69, fromDisplay.value70, fromDisplay.value71, fromDisplay.value72,
                        fromDisplay.value73, fromDisplay.value74, fromDisplay.value75, fromDisplay.value76,
                        fromDisplay.value77, fromDisplay.value78, fromDisplay.value79, fromDisplay.value80,
                        fromDisplay.value81, fromDisplay.value82, fromDisplay.value83, fromDisplay.value84,
                        fromDisplay.value85, fromDisplay.value86, fromDisplay.value87, fromDisplay.value88,
                        fromDisplay.value89, fromDisplay.value90, fromDisplay.value91, fromDisplay.value92,
                        fromDisplay.value93, fromDisplay.value94, fromDisplay.value95, fromDisplay.value96,
                        fromDisplay.value97, fromDisplay.value98, fromDisplay.value99, fromDisplay.value100,
                        fromDisplay.value101
                    )
                )
            } else {
                // With no source, user id and group key are null and the fields keep their
                // defaults.
                SessionMetadata(null, null, MetadataFields())
            }
        }
    }
}
