/*
 * Blocks on PageSectionsLoader, built from the auth repository and the params' endpoint, and
 * returns its possibly null ListSection.
 */
package app.usecase

import app.auth.PageSectionsLoader
import app.model2.ListSection
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class FetchThreadUseCase(
    private val repositoryCollection: RepositoryCollection
) : UseCase<GetPageSectionParams?, ListSection?>() {
    override fun F(pageSectionParams: GetPageSectionParams?): ListSection? {
        return runBlocking {
            // Throws if the params are null.
            PageSectionsLoader(repositoryCollection.authRepository, pageSectionParams!!.endpoint).load()
        }
    }
}
