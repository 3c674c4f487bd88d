/*
 * Adds to the input the pipeline's measurement and the clock's post-processing result; the
 * pre-processing result reaches the output only through those two values.
 */
package app.dispatch

import units.Elapsed

class TimedCombine(private val owner: Pipeline) : suspend (Elapsed) -> Elapsed {

    override suspend fun invoke(value: Elapsed): Elapsed {
        val preResult = owner.clock.preProcess(value)
        val firstResult = value.plus(preResult)
        val measured = owner.measure(firstResult)
        val combined = firstResult.plus(measured)
        val postResult = owner.clock.postProcess(combined, measured)
        return value.plus(measured.plus(postResult))
    }
}
