/*
 * Loads a Page by running PageLoad on the auth repository and the given endpoint, blocking the
 * caller until it finishes.
 */
package app.usecase

import app.auth.PageLoad
import app.model2.Page
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class FetchArticleUseCase(
    private val repositoryCollection: RepositoryCollection
) : UseCase<ArticleEndpoint?, Page>() {
    override fun F(articleEndpoint: ArticleEndpoint?): Page {
        return runBlocking {
            // A null argument throws.
            PageLoad(repositoryCollection.authRepository, articleEndpoint!!.endpoint).run()
        }
    }
}
