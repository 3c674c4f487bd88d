package app.viewmodel

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StubBackend

/**
 * Job 12: the search page (suggestions, title) and a text search, through SearchViewModel and the
 * stub backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewModelTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun searchPageGivesSuggestionsAndAQueryGivesResults() {
        val viewModel = backend.searchViewModel()

        viewModel.loadDefaultContent()
        val end = System.currentTimeMillis() + 60_000
        while (viewModel.suggestionList.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("voyage", "mer", "match"), viewModel.suggestionList.value)
        assertEquals("Recherche", viewModel.pageTitle)

        runBlocking { viewModel.search("mer") }
        val results = viewModel.currentResults()!!
        assertEquals("resultats", results.id)
        assertTrue(results.items.isNotEmpty())
    }
}
