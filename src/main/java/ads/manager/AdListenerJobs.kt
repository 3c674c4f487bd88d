/*
 * Holds the coroutine jobs for one ad break; AdEventEmitter cancels all of them when that break
 * starts.
 */
package ads.manager

import kotlinx.coroutines.Job

data class AdListenerJobs(val jobs: List<Job>)
