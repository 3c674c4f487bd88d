/*
 * Routes playback events to subscribers stored per event class, plus to listeners that receive
 * every event. Subscriptions sit in holders with internal and external lists, guarded by one fair
 * read-write lock, while callbacks have their own map and lock. Mutators never edit a list in
 * place: each builds a new list or holder under the write lock. Dispatch therefore snapshots under
 * the read lock and runs actions after releasing it, so actions may subscribe or unsubscribe.
 * Exceptions from actions are rethrown by posting them to the handler.
 */
package app.selection

import android.os.Handler
import app.playback.events.Event
import app.playback.events.EventSource
import app.playback.events.PlaybackEvent
import bridge.JsBridge
import dispatch.PrivateSubscription
import dispatch.SubscriptionHolder
import dispatch.Subscription as SubscriptionWrapper
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.reflect.KClass

// Player and source events go to the subscribers registered per event class.
@Suppress("UNCHECKED_CAST")
abstract class EventDispatcher : EventSource {

    /**
     * Methods cast these fields to the type the constructor stored.
     */
    val host: Any

    /**
     * Guards both subscriptions and listeners; fairness hands the lock to waiting threads roughly
     * in arrival order.
     */
    val readWriteLock: Any

    val listeners: Any

    /**
     * Guards only callbacks, so callback changes never contend with dispatch.
     */
    val callbacksLock: Any

    /**
     * Holders are replaced whole on each change; keys stay even after both lists become empty.
     */
    val subscriptions: Any

    /**
     * Written by addCallback and removeCallbackFromAll; dispatchEvent never reads it.
     */
    val callbacks: Any

    constructor(mainHandler: Handler) {
        host = mainHandler
        readWriteLock = ReentrantReadWriteLock(true)
        callbacksLock = ReentrantReadWriteLock(true)
        subscriptions = HashMap<KClass<*>, SubscriptionHolder>()
        callbacks = HashMap<KClass<*>, List<PrivateSubscription>>()
        listeners = ArrayList<(PlaybackEvent) -> Unit>()
    }


    override fun <E : Event> unsubscribe(eventType: KClass<E>, function: (E) -> Unit) {
        // Removal matches on action equality, so the same lambda instance given to subscribe must
        // be passed here.
        removeSubscription(eventType, SubscriptionWrapper(function as (Any) -> Unit, false))
    }

    override fun <E : Event> unsubscribeAll(function: (E) -> Unit) {
        val lock = readWriteLock as ReentrantReadWriteLock
        // A read hold cannot be upgraded to a write hold, so waiting for the write lock while
        // holding read locks would deadlock. The read holds are released first and restored later.
        // With 2 read holds and no write hold, restoreCount is 2. If the write lock is already
        // held, reentry works and the count is 0.
        val restoreCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        // custom withWriteLock block
        repeat(restoreCount) { lock.readLock().unlock() }
        lock.writeLock().lock()
        val map = subscriptions as HashMap<KClass<*>, SubscriptionHolder>
        try {
            // filterValues builds a separate map, so writing into map inside the loop does not
            // disturb the iteration.
            val withAction = map.filterValues { h -> (h.internal + h.external).any { it.action == function } }.toList()
            for ((evt, holder) in withAction) {
                map[evt] = SubscriptionHolder(
                    holder.internal.filter { it.action != function },
                    holder.external.filter { it.action != function }
                )
            }
        } finally {
            // Read holds are taken back before the write lock is released, a downgrade that lets
            // no other writer in between.
            repeat(restoreCount) { lock.readLock().lock() }
            lock.writeLock().unlock()
        }
    }

    fun <E : Event> addCallback(eventType: KClass<E>, function: (E) -> Unit) {
        val sub = PrivateSubscription(function)
        val lock = callbacksLock as ReentrantReadWriteLock
        val restoreCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        repeat(restoreCount) { lock.readLock().unlock() }
        lock.writeLock().lock()
        try {
            val map = callbacks as HashMap<KClass<*>, List<PrivateSubscription>>
            // Appending to a fresh list keeps duplicates: adding one function twice gives two
            // entries.
            val existing = map[eventType] as? List<PrivateSubscription> ?: emptyList()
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
            // This early return on an unknown class still runs the finally block, so the lock
            // counts are restored.
            val holder = map[eventType] as? SubscriptionHolder ?: return
            // Drops every entry with an equal action from both lists, not just the first.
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
            val holder = map[eventType] as? SubscriptionHolder
            val emptyList = emptyList<SubscriptionWrapper>()
            // New subscriptions go last, so within one class internal ones run before external
            // ones in dispatch.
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

    override fun <E : Event> subscribe(eventType: KClass<E>, function: (E) -> Unit) {
        // Always internal and never removed after running.
        addSubscription(eventType, SubscriptionWrapper(function as (Any) -> Unit, false), isExternal = false)
    }

    open fun dispatchEvent(event: PlaybackEvent) {
        val lock = readWriteLock as ReentrantReadWriteLock
        val readLock = lock.readLock()
        readLock.lock()
        val subs = try {
            val map = subscriptions as HashMap<KClass<*>, SubscriptionHolder>
            val listeners = listeners as ArrayList<(PlaybackEvent) -> Unit>
            // The subscriptions of every registered class the event is an instance of, then the
            // listeners that take all events.
            map.filterKeys { it.isInstance(event) }.flatMap { (key, holder) -> (holder.internal + holder.external).map { key to it } } +
                listeners.map { event::class to SubscriptionWrapper(it as (Any) -> Unit, false) }
        } finally {
            readLock.unlock()
        }.takeIf { it.isNotEmpty() }

        subs?.forEach { (key, subscription) ->
            event.timestamp = System.currentTimeMillis()
            // A failing action does not stop the rest. Removal sits after the action, so it
            // happens only when the action returns normally.
            val result = runCatching {
                subscription.action(event)
                if (subscription.removeAfterExecution) {
                    // Removal is keyed on the class the subscription was registered under.
                    removeSubscription(key, subscription)
                }
            }
            result.exceptionOrNull()?.let { exception ->
                (host as Handler).post(Runnable { throw exception })
            }
        }
    }

    fun <E : Event> removeCallbackFromAll(function: (E) -> Unit) {
        val lock = callbacksLock as ReentrantReadWriteLock
        val restoreCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        repeat(restoreCount) { lock.readLock().unlock() }
        lock.writeLock().lock()
        val map = callbacks as HashMap<KClass<*>, List<PrivateSubscription>>
        try {
            // This is the same snapshot-then-replace pass as unsubscribeAll, applied to callbacks.
            val withCallback = map.filterValues { l -> l.any { it.action == function } }.toList()
            for ((evt, list) in withCallback) {
                map[evt] = list.filter { it.action != function }
            }
        } finally {
            repeat(restoreCount) { lock.readLock().lock() }
            lock.writeLock().unlock()
        }
    }

    fun <E : Event> removeListener(function: (E) -> Unit) {
        val lock = readWriteLock as ReentrantReadWriteLock
        val restoreCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        repeat(restoreCount) { lock.readLock().unlock() }
        lock.writeLock().lock()
        try {
            val list = listeners as ArrayList<Any>
            // ArrayList.remove drops only the first element equal to function.
            list.remove(function)
        } finally {
            repeat(restoreCount) { lock.readLock().lock() }
            lock.writeLock().unlock()
        }
    }
}
