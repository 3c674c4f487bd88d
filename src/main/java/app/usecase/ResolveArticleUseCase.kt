package app.usecase

import android.support.v4.media.session.b_2
import app.auth.PagePlayerSectionLoad
import app.model2.PlayerSection
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class ResolveArticleUseCase(
    private val repositoryCollection: RepositoryCollection
) : b_2<ArticleRequest?, PlayerSection?>() {
    /**
     * A null request or a null id throws NullPointerException; runBlocking keeps the caller's
     * thread waiting until the section load returns.
     */
    override fun F(articleRequest: ArticleRequest?): PlayerSection? {
        return runBlocking {
            PagePlayerSectionLoad(
                authRepository = repositoryCollection.getAuthRepository(),
                endpoint = articleRequest?.id!!
            )
        }
    }
}
