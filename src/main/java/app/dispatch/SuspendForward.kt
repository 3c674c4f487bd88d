/*
 * Stores each item on the shared Pipeline before running the block on the pipeline's value.
 */
package app.dispatch

class SuspendForward(private val owner: Pipeline, private val block: suspend (ChartBody) -> Any?) : suspend (Item) -> Unit {

    override suspend fun invoke(item: Item) {
        owner.current = item
        block.invoke(owner.value)
    }
}
