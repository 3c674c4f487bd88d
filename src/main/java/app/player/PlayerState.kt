/*
 * Named player state whose data setData overwrites and whose transition hook does nothing until a
 * subclass overrides them.
 */
package app.player

import machine.TriggerSession

open class PlayerState {

    // 1 when created from a name only; toString then returns the name
    val kind: Int
    val name: String

    var data : Any? = null

    constructor(name: String) {
        kind = 1
        this.name = name
    }

    open fun setData(machine: TriggerSession, data: Any?) {
        this.data = data
    }

    constructor(
        name: String,
        initialData: Map<*,*>
    ) {
        // States built with initial data use kind 0, so toString falls back to the default object
        // form.
        kind = 0
        this.name = name
        data = initialData
    }

    open fun onTransition(machine: TriggerSession,
                          time: Long, destinationPlayerState: PlayerState) {
    }

    override fun toString(): String {
        return when(kind) {
            1 -> name
            else -> super.toString()
        }
    }

}
