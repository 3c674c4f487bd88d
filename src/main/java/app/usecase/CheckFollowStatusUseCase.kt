package app.usecase

import android.support.v4.media.session.b_2
import app.auth.ContinueWatchingProgressCoroutine
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class CheckFollowStatusUseCase(
    private val repositoryCollection: RepositoryCollection
) : b_2<FollowStatusRequest?, Boolean>() {
    override fun F(followStatusRequest: FollowStatusRequest?): Boolean {
        return runBlocking {
            ContinueWatchingProgressCoroutine(
                authRepository = repositoryCollection.getAuthRepository(),
                followUrl = followStatusRequest!!.endpoint,
                isFollowed = followStatusRequest.follow
            )
        }
    }
}
