package app.usecase

import android.support.v4.media.session.b_2
import app.auth.PageSectionsLoader
import app.model2.ListSection
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class FetchThreadUseCase(
    private val repositoryCollection: RepositoryCollection
) : b_2<GetPageSectionParams?, ListSection?>() {
    /**
     * A null params object throws NullPointerException; the caller's thread blocks until
     * PageSectionsLoader returns its section.
     */
    override fun F(pageSectionParams: GetPageSectionParams?): ListSection? {
        return runBlocking {
            PageSectionsLoader(
                authRepository = repositoryCollection.getAuthRepository(),
                endpoint = pageSectionParams!!.endpoint
            )
        }
    }
}
