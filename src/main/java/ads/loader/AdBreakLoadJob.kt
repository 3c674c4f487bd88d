package ads.loader

import app.context.AdContext
import app.dispatch.DecayCurve
import app.dispatch.DispatchScope

class AdBreakLoadJob(private val owner: AdLoadOwner, private val attempts: Int) : suspend (DispatchScope) -> Unit {

    /**
     * Runs [AdContext.execute] for the owner's ad holder with [attempts] and a fixed value of 100.
     */
    override suspend fun invoke(scope: DispatchScope) {
        val loader = DecayCurve(1, scope, owner)

        // The cast requires the owner's loaderState to hold a LoaderState when the job runs; any
        // other state makes it throw.
        val holder = (owner.loaderState.value as LoaderState).adHolder
        AdContext.execute(loader, attempts, 100, adHolder = holder)
    }

}
