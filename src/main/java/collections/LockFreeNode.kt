/*
 * Doubly linked node whose next and prev links are read and swapped atomically through the
 * companion's field updaters. getNext turns the END marker into null, so the tail reads as having
 * no successor. unlink skips removed neighbours in both directions and joins the nearest live
 * predecessor to the nearest live successor. It retries whenever either neighbour is removed
 * during the splice.
 */
package collections

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class LockFreeNode(initialPrev: ListSegment?) {
    @Volatile private var `_next$volatile`: Any? = null
    @Volatile private var `_prev$volatile`: Any? = initialPrev

    abstract val isRemoved: Boolean

    fun getNext(): LockFreeNode? {
        val n = nextUpdater.get(this)
        // Both an unset link and the END marker give null.
        return if (n === ListMarkers.END) null else n as LockFreeNode?
    }

    fun clearPrev() {
        prevUpdater.set(this, null)
    }

    fun unlink() {
        // A node with no successor is left in place, since there is nothing to splice past it.
        if (getNext() == null) return

        while (true) {
            // find first non-removed prev
            var prevNode = prevUpdater.get(this) as LockFreeNode?
            while (prevNode != null && prevNode.isRemoved) {
                prevNode = prevUpdater.get(prevNode) as LockFreeNode?
            }

            // find first non-removed next
            var nextNode = getNext()!!
            while (nextNode.isRemoved) {
                val next = nextNode.getNext()
                // The walk stops at the last node even if it is removed, because a node without a
                // successor cannot be skipped.
                if (next == null) break
                nextNode = next
            }

            // swing nextNode.prev -> prevNode, unless it was already cleared
            while (true) {
                val old = prevUpdater.get(nextNode)
                // A prev already cleared by clearPrev stays null. Otherwise it points back to
                // prevNode, which is null when every predecessor was removed.
                val target = if (old == null) null else prevNode

                if (prevUpdater.compareAndSet(nextNode, old, target)) {
                    // link prevNode.next -> nextNode
                    if (prevNode != null) nextUpdater.set(prevNode, nextNode)

                    if (nextNode.isRemoved && nextNode.getNext() != null) {
                        // nextNode was removed meanwhile, retry
                        break
                    }

                    // stop if prevNode is not removed
                    if (prevNode == null || !prevNode.isRemoved) return
                    // prevNode was removed during the splice, so the outer loop walks back again
                    // to skip it.
                    break
                }
            }
        }
    }

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<LockFreeNode, Any> = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeNode::class.java, Any::class.java, "_next\$volatile"
        )

        @JvmField
        val prevUpdater: AtomicReferenceFieldUpdater<LockFreeNode, Any> = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeNode::class.java, Any::class.java, "_prev\$volatile"
        )
    }
}
