package tasks

/**
 * A player's queue of pending tasks (PlayerImpl.pendingTasks), first in, first out, starting with
 * room for [initialCapacity] tasks. No first-commit file adds to it or runs it yet.
 */
class TaskQueue(initialCapacity: Int) : java.util.ArrayDeque<Runnable>(initialCapacity)
