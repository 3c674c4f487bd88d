/*
 * Wraps a bound receiver as a one-argument function whose behaviour is chosen by the kind given at
 * construction. invoke casts the receiver, and the argument where one is used, to the type that
 * kind expects and forwards to one of its methods, so a kind paired with the wrong receiver fails
 * with a ClassCastException. Most kinds return Unit; kind 7 returns a ContentValues copy of a
 * cursor row and kind 8 returns whatever schedule returns. Any kind outside 0 to 28 takes the last
 * branch.
 */
package app.licensing

import ads.manager.ImaAdController
import ads.player.GalveZo
import android.content.ContentValues
import android.database.Cursor
import app.linear.LinearAdSurrogate
import app.media2.SegmentScheduler
import app.metadata2.PlayerMetadataTracker
import app.metadata2.ReplaceStreamCoroutine
import app.playback.events.AdEvent
import app.playback.events.PlaybackEvent
import app.playback.events.PlayerEvent
import app.playback.events.PlayingEvent
import app.playback.events.PlaylistTransition
import app.util.isMuted
import kotlin.jvm.internal.j
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The other arguments go to j in a different order than they are declared here; only kind is kept
 * by this class.
 */
internal class ReceiverFunctionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    private val kind: Int,
) : j(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(p0: Any?): Any? = when (this.kind) {
        0 -> {
            (this.receiver as AdHolder).handleStart()
            kotlin.Unit
        }

        // Kinds 1 and 2 do nothing once the holder is disposed; kind 2 sets the pending flag to
        // false.
        1 -> {
            if (!(this.receiver as AdHolder).disposed) {
                (this.receiver as AdHolder).schedule()
                kotlin.Unit
            } else {
                kotlin.Unit
            }
        }

        2 -> {
            if (!(this.receiver as AdHolder).disposed) {
                (this.receiver as AdHolder).pending.set(false)
                kotlin.Unit
            } else {
                kotlin.Unit
            }
        }

        3 -> {
            (this.receiver as AdHolder).handleLoad()
            kotlin.Unit
        }

        // Kinds 4 and 5 run the same code.
        4 -> {
            (this.receiver as AdEvent).onEvent(p0 as PlayerEvent)
            kotlin.Unit
        }

        5 -> {
            (this.receiver as AdEvent).onEvent(p0 as PlayerEvent)
            kotlin.Unit
        }

        6 -> {
            (this.receiver as GalveZo).handle(p0 as ads.player.AdEvent)
            kotlin.Unit
        }

        7 -> {
            // The cursor must already be on a row; any other argument type fails the cast.
            p0 as Cursor

            // Copies the current row, choosing the getter by column type
            ContentValues().apply {
                (0 until p0.columnCount).forEach {
                    val key = p0.columnNames[it]
                    // Null fields go through getString like strings, so a null column is stored as
                    // null.
                    when (p0.getType(it)) {
                        Cursor.FIELD_TYPE_INTEGER -> this.put(key, p0.getLong(it))
                        Cursor.FIELD_TYPE_FLOAT -> this.put(key, p0.getFloat(it))
                        Cursor.FIELD_TYPE_BLOB -> this.put(key, p0.getBlob(it))
                        else -> this.put(key, p0.getString(it))
                    }
                }
            }
        }

        // Returns the scheduler's result rather than Unit.
        8 -> {
            (this.receiver as SegmentScheduler).schedule(p0 as LinearAdSurrogate)
        }

        9 -> {
            val receiver = this.receiver as androidx.compose.foundation.q
            // A true argument only calls r1; false walks the map when c is non-null, then calls a
            // and s1 in either case.
            if (p0 as Boolean) {
                receiver.r1()
                kotlin.Unit
            } else {
                val source = receiver.c
                val map = receiver.R
                if (source != null) {
                    // Walks the map's metadata groups and cancels every stored value
                    val values = map.c
                    val metadata = map.a_6
                    // Each Long of metadata is read as eight one-byte slots, and groups 0 through
                    // size minus 2 are visited; with fewer than two words no group is visited.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slot = metadata[group]
                            // The mask skips a group only when all eight bytes have bit 7 set and
                            // bit 0 clear, e.g. every byte 0x80; otherwise its bytes are checked
                            // one by one.
                            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // The shifted term is 1 only when group equals lastIndex, so every
                                // group counts 8 slots except the last, which counts 7; e.g. with
                                // size 3, group 0 gives 8 and group 1 gives 7.
                                val slotCount = 8 - (group - lastIndex).inv().ushr(31)
                                for (index in 0 until slotCount) {
                                    // Only bytes below 128 have their value used, found at group
                                    // times 8 plus index, e.g. group 2 slot 3 reads values[19].
                                    if ((slot and 0xffL) < 128L) {
                                        val press = values[(group shl 3) + index] as C.o_2
                                        // Each such value gets its own coroutine from I0(),
                                        // started with l_2 bound to the receiver and that value.
                                        receiver.I0().launch(
                                            block = androidx.compose.foundation.l_2(receiver, press, null)
                                                as suspend CoroutineScope.() -> kotlin.Unit
                                        )
                                    }
                                    // Shifting by 8 moves the next slot's byte into the low bits.
                                    slot = slot shr 8
                                }
                                // A short count only occurs on the last group; if the mask skips
                                // that group, the check below ends the loop instead.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                }
                // Runs after the walk and also when c is null.
                map.a()
                receiver.s1()
                kotlin.Unit
            }
            kotlin.Unit
        }

        10 -> {
            // Kinds 10 to 13 run the same check: update is called only while the current volume is
            // not muted.
            if (!isMuted((this.receiver as ImaAdController).settings.current().volume.state.value)) {
                (this.receiver as ImaAdController).update()
                kotlin.Unit
            } else {
                kotlin.Unit
            }
        }

        11 -> {
            if (!isMuted((this.receiver as ImaAdController).settings.current().volume.state.value)) {
                (this.receiver as ImaAdController).update()
                kotlin.Unit
            } else {
                kotlin.Unit
            }
        }

        12 -> {
            if (!isMuted((this.receiver as ImaAdController).settings.current().volume.state.value)) {
                (this.receiver as ImaAdController).update()
                kotlin.Unit
            } else {
                kotlin.Unit
            }
        }

        13 -> {
            if (!isMuted((this.receiver as ImaAdController).settings.current().volume.state.value)) {
                (this.receiver as ImaAdController).update()
                kotlin.Unit
            } else {
                kotlin.Unit
            }
        }

        // Kinds 14 to 21 are repeated unchanged as 22 to 28 and the last branch.
        14 -> {
            (this.receiver as PlayerMetadataTracker).process(p0 as PlaybackEvent)
            kotlin.Unit
        }

        15 -> {
            val event = p0 as PlayingEvent
            // The event's position is applied only while the tracker is active.
            if ((this.receiver as PlayerMetadataTracker).active) {
                (this.receiver as PlayerMetadataTracker).updatePosition(event.position)
            }
            kotlin.Unit
        }

        // Kinds 16 and 18 read the position from the player's playback state instead of an event;
        // kinds 17 and 19 both reset.
        16 -> {
            (this.receiver as PlayerMetadataTracker).updatePosition(
                (this.receiver as PlayerMetadataTracker).player.playback().position.state.value
            )
            kotlin.Unit
        }

        17 -> {
            (this.receiver as PlayerMetadataTracker).reset()
            kotlin.Unit
        }

        18 -> {
            (this.receiver as PlayerMetadataTracker).updatePosition(
                (this.receiver as PlayerMetadataTracker).player.playback().position.state.value
            )
            kotlin.Unit
        }

        19 -> {
            (this.receiver as PlayerMetadataTracker).reset()
            kotlin.Unit
        }

        // Stops any current switcher, then marks the tracker active so later playing events update
        // its position.
        20 -> {
            (this.receiver as PlayerMetadataTracker).apply {
                currentSwitcher()?.stop()
                active = true
            }
            kotlin.Unit
        }

        21 -> {
            val event = p0 as PlaylistTransition
            val tracker = this.receiver as PlayerMetadataTracker
            // Without a current switcher the transition is dropped; otherwise
            // ReplaceStreamCoroutine is launched on the tracker's scope and invoke returns without
            // waiting.
            val switcher = tracker.currentSwitcher()
            if (switcher != null) {
                tracker.scope.launch(
                    block = ReplaceStreamCoroutine(switcher, event, null)
                        as suspend CoroutineScope.() -> kotlin.Unit
                )
            }
            kotlin.Unit
        }

        22 -> {
            (this.receiver as PlayerMetadataTracker).process(p0 as PlaybackEvent)
            kotlin.Unit
        }

        23 -> {
            val event = p0 as PlayingEvent
            if ((this.receiver as PlayerMetadataTracker).active) {
                (this.receiver as PlayerMetadataTracker).updatePosition(event.position)
            }
            kotlin.Unit
        }

        24 -> {
            (this.receiver as PlayerMetadataTracker).updatePosition(
                (this.receiver as PlayerMetadataTracker).player.playback().position.state.value
            )
            kotlin.Unit
        }

        25 -> {
            (this.receiver as PlayerMetadataTracker).reset()
            kotlin.Unit
        }

        26 -> {
            (this.receiver as PlayerMetadataTracker).updatePosition(
                (this.receiver as PlayerMetadataTracker).player.playback().position.state.value
            )
            kotlin.Unit
        }

        27 -> {
            (this.receiver as PlayerMetadataTracker).reset()
            kotlin.Unit
        }

        28 -> {
            (this.receiver as PlayerMetadataTracker).apply {
                currentSwitcher()?.stop()
                active = true
            }
            kotlin.Unit
        }

        else -> {
            // Any other kind lands here, matching kind 21.
            val event = p0 as PlaylistTransition
            val tracker = this.receiver as PlayerMetadataTracker
            val switcher = tracker.currentSwitcher()
            if (switcher != null) {
                tracker.scope.launch(
                    block = ReplaceStreamCoroutine(switcher, event, null)
                        as suspend CoroutineScope.() -> kotlin.Unit
                )
            }
            kotlin.Unit
        }
    }
}
