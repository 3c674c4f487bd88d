package ads.player

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The first text's AdPlayJob, which ImaAdPlayer.play launches in the controller's scope when no play
 * job runs. No file holds its body, so the job does nothing of its own.
 */
fun AdController.launchPlayJob(): Job = scope.launch { }
