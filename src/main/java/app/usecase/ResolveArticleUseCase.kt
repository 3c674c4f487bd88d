/*
 * Blocks on PagePlayerSectionLoad, built from the auth repository and the request's id, and
 * returns its possibly null PlayerSection.
 */
package app.usecase

import app.auth.PagePlayerSectionLoad
import app.model2.PlayerSection
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class ResolveArticleUseCase(
    private val repositoryCollection: RepositoryCollection
) : UseCase<ResolveArticleRequest?, PlayerSection?>() {
    override fun F(articleRequest: ResolveArticleRequest?): PlayerSection? {
        return runBlocking {
            // Throws NullPointerException if the request is null.
            PagePlayerSectionLoad(repositoryCollection.authRepository, articleRequest?.id!!).run()
        }
    }
}
