/*
 * Stores one target, fixed by the constructor, plus a kind code: SharedPreferences with kind 0, a
 * report list with kind 1, or a PlayerFieldReference with a caller-given kind. addReport works
 * only on the list form, getValue and setValue only on the field-reference form, and the companion
 * factories only on the preferences form. Any other pairing throws ClassCastException. Each
 * factory's HandlerCacheWrapper writes through one Editor, created when the put reference is
 * bound.
 */
package app.analytics2

import android.content.SharedPreferences
import app.compose.lambda.HandlerCacheWrapper
import app.dispatch5.SwitchFunction
import app.reports.ReportEvent
import kotlin.reflect.KProperty

class PrefStore {
    val target: Any
    val kind: Int

    constructor(prefs: SharedPreferences) {
        this.kind = 0
        this.target = prefs
    }

    constructor(
        target: PlayerFieldReference,
        kind: Int,
    ) {
        this.kind = kind
        this.target = target
    }

    constructor(
        target: PlayerFieldReference,
        tag: ReferenceTag,
        kind: Int,
    ) {
        this.kind = kind
        this.target = target
    }

    constructor() {
        this.kind = 1
        this.target = mutableListOf<ReportEvent>()
    }

    fun addReport(event: ReportEvent) {
        (target as MutableList<ReportEvent>).add(
            when {
                // An event with no scopes is stored with the single scope "*"; any other event is
                // stored as given.
                event.scopes.isEmpty() -> event.copy(scopes = listOf("*"))
                else -> event
            },
        )
    }

    /**
     * Kinds 2 and 3 read an int, and every other kind reads a long. A stored value of zero or less
     * is replaced and written back, so the next read returns it. For example, a stored 0 under
     * kind 2 returns 1 and assigns 1, and under kind 4 it returns the current time in
     * milliseconds.
     */
    operator fun getValue(thisRef: Any, property: KProperty<*>): Any =
        when {
            kind == 2 || kind == 3 ->
                with(target as PlayerFieldReference) {
                    val int = get().takeIf { (it as Number).toInt() > 0 }
                    int ?: 1.also { this@PrefStore.setValue(thisRef, property, it) }
                }
            else ->
                with(target as PlayerFieldReference) {
                    val long = get().takeIf { (it as Number).toLong() > 0L }
                    long ?: System.currentTimeMillis().also { this@PrefStore.setValue(thisRef, property, it) }
                }
        }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        (target as PlayerFieldReference).assign(value)
    }

    companion object {
        @JvmStatic
        fun intProperty(
            store: PrefStore,
            key: String,
            canBeSaved: SwitchFunction,
        ) = HandlerCacheWrapper(
            name = key,
            get = (store.target as SharedPreferences)::getInt,
            defaultValue = 0,
            canBeSaved = canBeSaved,
            set = (store.target as SharedPreferences).edit()::putInt,
        )

        @JvmStatic
        fun longProperty(
            store: PrefStore,
            key: String,
            canBeSaved: SwitchFunction,
        ) = HandlerCacheWrapper(
            name = key,
            get = (store.target as SharedPreferences)::getLong,
            defaultValue = 0L,
            canBeSaved = canBeSaved,
            set = (store.target as SharedPreferences).edit()::putLong,
        )

        @JvmStatic
        fun stringProperty(
            store: PrefStore,
            key: String,
            canBeSaved: SwitchFunction,
        ) = HandlerCacheWrapper(
            name = key,
            get = PrefStringReader(store, 1),
            defaultValue = null,
            canBeSaved = canBeSaved,
            set = (store.target as SharedPreferences).edit()::putString,
        )
    }
}
