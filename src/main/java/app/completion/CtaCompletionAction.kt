package app.completion

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.account.AccountViewModel
import app.actions.CtaNavigateAction
import app.account.addFavorite
import app.account.addLikedContent
import app.account.deleteFavorite
import app.account.deleteLikedContent
import app.carousel2.ConsentAction
import app.model2.PageCta
import app.nav.HostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs a call to action once the login flow lets it through: "ma liste" and "j'aime" CTAs add to or
 * remove from the user's list on the backend, any other opens the page its endpoint points at; the
 * busy flag is cleared first.
 */
class CtaCompletionAction(
    val cta: PageCta,
    val viewModel: AccountViewModel,
    val contentId: String,
    val busy: MutableState<Boolean>,
    val host: HostController,
) : () -> Unit {
    override fun invoke() {
        busy.value = false
        val scope = viewModel.viewModelScope
        // Adding, and removing a like, go to the list's interaction URL followed by the content id.
        val interaction = viewModel.appContainer.config.endpoints.interaction
        when (ConsentAction.parse(cta.type)) {
            ConsentAction.ma_liste -> scope.launch(Dispatchers.IO) { addFavorite(viewModel, contentId, "${interaction.favorite}/$contentId") }
            ConsentAction.ma_liste_retirer -> scope.launch(Dispatchers.IO) { deleteFavorite(viewModel, contentId) }
            ConsentAction.j_aime -> scope.launch(Dispatchers.IO) { addLikedContent(viewModel, contentId, "${interaction.like}/$contentId") }
            ConsentAction.j_aime_retirer -> scope.launch(Dispatchers.IO) { deleteLikedContent(viewModel, contentId, "${interaction.like}/$contentId") }
            else -> CtaNavigateAction(cta, host, 1)()
        }
    }
}
