/*
 * Compares two items by a rule fixed by kind when the comparator is built. Kinds 0 to 8 each cast
 * both sides to one item type and compare one field. Any other kind compares KeyedItem keys. Kinds
 * 2 and 5 sort in descending order, and kind 6 breaks priority ties by label.
 */
package app.sorting

import indexing.IndexedEntry
import indexing.StampedEntry
import keying.KeyedItem
import labeling.LabeledItem
import priority.PriorityItem
import ranking.RankedItem
import ranking.TimedItem
import stack.Stack2
import weighting.WeightedItem

class OrderingComparator(val kind: Int) : Comparator<Any> {
  /**
   * Both arguments must be of the type that kind expects, or the cast throws ClassCastException.
   */
  override fun compare(left: Any, right: Any): Int =
      when (kind) {
        0 -> {
          val first = left as DatedEntry
          val second = right as DatedEntry
          if (first.date == second.date) 0 else if (first.date.before(second.date)) -1 else 1
        }
        1 -> (left as Stack2).order.compareTo((right as Stack2).order)
        // Descending by priority
        2 -> {
          // Swapping the operands makes the order descending: for priorities 5 and 2, the call is
          // 2.compareTo(5) = -1, so 5 sorts first.
          val first = left as PriorityItem
          (right as PriorityItem).priority.compareTo(first.priority)
        }
        3 -> (left as RankedItem).entry.rank.compareTo((right as RankedItem).entry.rank)
        4 -> (left as TimedItem).timestamp.compareTo((right as TimedItem).timestamp)
        // Descending by weight
        5 -> {
          val first = left as WeightedItem
          (right as WeightedItem).weight.compareTo(first.weight)
        }
        6 -> {
          val first = left as LabeledItem
          val second = right as LabeledItem
          val compare = first.priority.compareTo(second.priority)
          if (compare == 0) first.label.compareTo(second.label) else compare
        }
        7 -> (left as IndexedEntry).entry.index.compareTo((right as IndexedEntry).entry.index)
        8 -> (left as StampedEntry).timestamp.compareTo((right as StampedEntry).timestamp)
        else -> (left as KeyedItem).key.compareTo((right as KeyedItem).key)
      }
}
