/*
 * Content lambda for one carousel entry. It emits a fill-size layout node, builds a focus modifier
 * for the entry, and shows the PageItem at index through ProgramDetailContent with the favorites
 * list and a remembered DispatchingLambda. The lambda is cached in the composer and rebuilt only
 * when its inputs change, and selectedItemState is set to true after each run.
 */
package app.banner

import androidx.compose.foundation.layout.b0_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.account.AccountViewModel
import app.content.ContentViewModel
import app.model2.ListSection
import app.model2.PageItem
import app.carousel2.ProgramDetailContent
import app.util5.rememberFocusModifier
import f0.r_2
import u.l_2

class RmcCarouselContent(
    private val focusRequester: FocusRequester,
    private val pageState: ListSection,
    private val itemsList: AccountViewModel,
    private val carouselState: ContentViewModel,
    private val scrollController: LikeHandler,
    private val selectedItemState: MutableState<Boolean>
    ) :
        Function4<l_2,
                Int,
                r_2,
                Int,
                Unit> {
    override fun invoke(
        scope: l_2,
        index: Int,
        composer: r_2,
        changed: Int
    ) {
        val modifier = Modifier
        val fillElement = b0_2.c
        // Box layout node that fills the available space
        val measurePolicy = androidx.compose.foundation.layout.o_2.d(s0.c_2.a, false)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = s0.a.c(composer, fillElement)
        val constructor = O0.g_2.b
        composer.e0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.o0()
        }
        f0.b_2.w(composer, measurePolicy, O0.g_2.e)
        f0.b_2.w(composer, localMap, O0.g_2.d)
        val setCompositeKeyHash = O0.g_2.f
        if (composer.S || composer.O() != compositeKeyHash) {
            q0.u_2.t(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        f0.b_2.w(composer, materialized, O0.g_2.c)
        val focusModifier = rememberFocusModifier(
            androidx.compose.foundation.layout.e_2.r(
                b0_2.a(modifier, Float.NaN, 370),
                105, 117, 0.0f, 0.0f,
                12
            ),
            index,
            focusRequester,
            0,
            composer,
            4
        )
        val pageItem = pageState.let {
            // Direct indexing throws when index is past the end of items, unlike the getOrNull
            // lookups elsewhere.
            it.items[index] as PageItem
        }

        val continueWatchingItems = itemsList.getFavorites()
        composer.a0(-1224400529)
        // Bits of changed decide how index is checked. With changed 0, (0 and 112) xor 48 = 48 >
        // 32, so composer.d(index) is consulted. With changed 32, (32 and 48) == 32, which alone
        // marks a change. With changed 48, both tests fail.
        val changed1 = composer.h(pageState) or (changed and 112 xor 48 > 32 && composer.d(
            index
        ) || changed and 48 == 32) or composer.h(carouselState) or composer.h(
            scrollController
        )
        var rememberedValue = composer.O()
        // A new DispatchingLambda is built when any input changed or the stored value is f0.m_2.a,
        // and l0 then stores it for later passes.
        if (changed1 || rememberedValue === f0.m_2.a) {
            rememberedValue = DispatchingLambda(
                pageState,
                index,
                carouselState,
                scrollController,
            )
            composer.l0(rememberedValue)
        }
        val dispatchingLambda = rememberedValue as Function0<Any?>
        composer.p(false)
        ProgramDetailContent.Content(
            scope,
            focusModifier,
            pageItem,
            continueWatchingItems,
            dispatchingLambda,
            composer,
            changed and 14
        )
        // Written on every invocation, not only the first, after the content has been emitted.
        selectedItemState.value = true
        composer.p(true)
    }
}
