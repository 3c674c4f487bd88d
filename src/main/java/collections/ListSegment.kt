package collections

/**
 * A node of a lock-free list that can be a predecessor of another node.
 */
abstract class ListSegment(prev: ListSegment?) : LockFreeNode(prev)
