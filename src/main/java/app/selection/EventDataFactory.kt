/*
 * Builds the analytics start and end events and passes each one to the ad-state handlers
 * registered on the service holder. The constructor keeps its inputs in untyped fields, sets the
 * shared log level and adds its own ad error handler to the holder's fourth list, so that handler
 * is notified by every later publish. Both publish methods build the event the same way: an
 * impression id, the subclass's session snapshot, the metadata from buildMetadata, the device and
 * platform data, the licence key and the response template. They differ only in which handler
 * method they call before returning.
 */
package app.selection

import android.os.Handler
import android.os.Looper
import app.core.MetadataFactory
import app.core.ServiceHolder
import app.core.SpanSerializer
import app.compose.debug.LogConfig
import device.DeviceInfoProvider
import app.ui.layout.PlatformInfoProvider
import app.drm.ResponseTemplate
import app.dto.serializers.LogEvent
import app.analytics.AnalyticsTracker
import app.analytics.MetadataSource
import app.license.LicenseRequest
import app.license.getLicenseKey
import app.metadata.CacheConfig
import app.metadata.MetadataFields
import app.metadata.SessionMetadata
import app.metadata.SessionSnapshot
import app.player.PlayerDefaults
import media.session.ByteArrayPool
import app.trigger.TriggerSession
import ads.errors.AdErrorHandler
import app.work.EventRouter
import java.util.concurrent.atomic.AtomicReference

/**
 * Builds the analytics start and end events from the device, player, licence, session and custom
 * metadata, and hands each one to the registered ad-state handlers before returning it.
 */
abstract class EventDataFactory {

    /**
     * Methods cast these fields to the type the constructor stored.
     */
    val host: Any

    /**
     * Holds the trigger session, which is also the first input of the ad error handler.
     */
    val readWriteLock: Any

    /**
     * Holds the device info provider that supplies the event's device data.
     */
    val listeners: Any

    /**
     * Holds the span serializer, whose two references buildMetadata reads.
     */
    val callbacksLock: Any

    /**
     * Holds the analytics tracker, which is asked for an impression id on every publish.
     */
    val subscriptions: Any

    /**
     * Holds the ad error handler built in the constructor.
     */
    val callbacks: Any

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
        // The holder's first, second and third members are cast at publish time to the platform
        // provider, the response template and the licence request.
        this.host = host
        readWriteLock = triggerSession
        listeners = deviceInfo
        this.callbacksLock = metadataProvider
        this.subscriptions = analytics
        // The router is given this factory while its construction is still under way, because
        // callbacks is assigned only on the next line.
        val eventRouter = EventRouter(
            analytics,
            config,
            this,
            Handler(looper)
        )
        callbacks = AdErrorHandler(triggerSession, eventRouter)
        // LogConfig.level is a single shared setting, so the factory built most recently decides
        // the log level.
        LogConfig.level = config.logLevel
        // Each construction adds one more handler to the holder's fourth list, which both publish
        // methods go through.
        host.fourth.add(callbacks as AdErrorHandler)
    }

    fun publishStartEvent(): LogEvent {
        val impressionId = (subscriptions as AnalyticsTracker).impressionId()
        val sessionInfo = getSessionSnapshot()
        val meta = buildMetadata()
        val deviceInfo = (listeners as DeviceInfoProvider).deviceInfo()
        val playerInfo = PlayerDefaults.PLAYER_INFO
        val holder = host as ServiceHolder
        val adBreaks = sessionInfo.fields
        val metaAdBreaks = meta.fields
        // The session snapshot's fields go first and the metadata's fields second, and that result
        // is then merged with null as the first argument.
        val merged = MetadataFactory.merge(null, MetadataFactory.merge(adBreaks, metaAdBreaks))
        // The snapshot's user id wins. For example, snapshot null and metadata "u1" gives "u1",
        // while snapshot "s1" gives "s1" whatever the metadata holds.
        val userId = sessionInfo.userId ?: meta.userId

        // The source key, name and path come from the snapshot, but the group key comes from the
        // metadata.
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
        // The handlers are called in list order, and each sees the same event object that is
        // returned.
        holder.fourth.forEach { it.resetAdState(logEvent) }
        return logEvent
    }

    /**
     * Builds the event exactly as publishStartEvent does, so a field change must be made in both
     * methods.
     */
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
        // Only this step differs from the start event: the handlers get the position-aware reset.
        holder.fourth.forEach { it.resetAdStateWithPosition(logEvent) }
        return logEvent
    }

    /**
     * Each publish call asks for it once.
     */
    abstract fun getSessionSnapshot(): SessionSnapshot

    /**
     * Takes the cached metadata if there is one. Otherwise it builds the metadata from the display
     * source, and with neither it returns empty metadata.
     */
    fun buildMetadata(): SessionMetadata {
        val provider = callbacksLock as SpanSerializer
        // AtomicReference.get only reads, so the cached value stays in place for later calls.
        val cached = (provider.metadataRef as AtomicReference<*>).get() as SessionMetadata?
        return cached ?: run {
            // The metadata built here is not stored back, so it is built again on every call while
            // no cached value exists.
            val fromDisplay = (provider.sourceRef as AtomicReference<*>).get() as MetadataSource?
            if (fromDisplay != null) {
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
                // With no user id here, the event's user id is whatever the session snapshot
                // gives, possibly null.
                SessionMetadata(null, null, MetadataFields())
            }
        }
    }
}
