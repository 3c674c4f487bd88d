/*
 * Holds an untyped list of samples and computes averages over it, assuming every element is a
 * BitrateSample. Samples arrive one at a time or spread from arrays, collections, iterables or
 * iterators, and both averages read that same list.
 */
package app.metrics

import stats.BitrateSample
import java.util.Collections

class SampleCollector(@JvmField var samples: ArrayList<Any?> = ArrayList()) {
    constructor(size: Int) : this(ArrayList(size))

    fun addSample(sample: Any?) {
        samples.add(sample)
    }

    fun addAllValues(values: Any?) {
        when (values) {
            null -> return
            is Array<*> -> if (values.isNotEmpty()) {
                samples.ensureCapacity(samples.size + values.size)
                Collections.addAll(samples, *values)
            }
            is Collection<*> -> samples.addAll(values)
            is Iterable<*> -> values.forEach { samples.add(it) }
            is Iterator<*> -> values.forEach { samples.add(it) }
            else -> throw UnsupportedOperationException("Don't know how to spread ${values::class.java}")
        }
    }

    /**
     * Returns null when no sample has a non-null longValue; any element that is not a
     * BitrateSample makes the cast throw.
     */
    fun averageOfLongs(): Float? = samples
            .filter { (it as BitrateSample).longValue != null }
            .map { (it as BitrateSample).longValue!! }
            .takeIf { it.isNotEmpty() }
            ?.average()
            ?.toFloat()

    /**
     * The mean value is multiplied by 8, so values 100 and 200 give 1200; an empty list gives
     * null.
     */
    fun averageBitrate(): Float? = samples
            .takeIf { it.isNotEmpty() }
            ?.map { (it as BitrateSample).value }
            ?.average()
            ?.times(8)
            ?.toFloat()
}
