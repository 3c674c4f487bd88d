package app.operation

/**
 * The part of the R8 grab-bag DispatchTask.kt (left out) that builds: a task of one kind over its
 * payload; app/render/VideoRenderer reads the payload of its surface owner.
 */
class DispatchTask(@JvmField val kind: Int, @JvmField val payload: Any?)
