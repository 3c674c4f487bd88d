@file:JvmName("AdBreakSchedule")

package ads.player

import ads.model2.DefaultAdBreak

/**
 * After [AdItem.updateOffset] resolved the item's offset for a new player duration, its break
 * takes that offset as its schedule time (infinite while unresolved, as AdItemFactory schedules
 * it): a [DefaultAdBreak] is copied with it. The first text calls this `DetailUtils.setBreakDuration`,
 * which no file holds; other break types keep their time.
 */
fun setBreakDuration(item: AdItem, playerDuration: Double?) {
    val current = item.state.value as? DefaultAdBreak ?: return
    item.updateConfig(current.copy(scheduleTime = item.lastDuration ?: Double.POSITIVE_INFINITY))
}
