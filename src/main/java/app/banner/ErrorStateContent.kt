package app.banner

import f0.T_2
import navigationactions.NavigateAction
import pagesections.PageSections
import app.content.ContentViewModel
import retryactions.RetryAction

class ErrorStateContent(
    val backStackEntry: v3.w_2,
    val viewModel: ContentViewModel,
    val contentId: String,
    val autoPlay: Boolean
) : ug.o_2 {
    /**
     * The login action depends only on backStackEntry. The retry action depends only on viewModel,
     * contentId and autoPlay, so other inputs never rebuild them.
     */
    override fun k(v0: Any?, v1: Any?, v2: Any?, v3: Any?): Any? {
        val exception = v0 as Exception
        val defaultFocusRequester = v1 as w0.r_2
        val composer = v2 as f0.r_2
        val changed = (v3 as Number).toInt()

        composer.a0(5004770)
        val onLogin = composer.h(backStackEntry)
        var loginHandler = composer.O()
        val empty: T_2 = f0.m_2.a
        if (onLogin || loginHandler === empty) {
            loginHandler = NavigateAction(5, backStackEntry)
            composer.l0(loginHandler)
        }
        val loginAction = loginHandler as ug.a
        composer.p(false)

        composer.a0(-1746271574)
        val onRetry = composer.h(viewModel) or
            composer.f(contentId) or
            composer.g(autoPlay)
        var retryHandler = composer.O()
        if (onRetry || retryHandler === empty) {
            retryHandler = RetryAction(viewModel, contentId, autoPlay)
            composer.l0(retryHandler)
        }
        val retryAction = retryHandler as ug.a
        composer.p(false)

        // changed shl 3 and 1008 moves the bits of changed up three places and keeps bits 4-9. For
        // example 18 becomes 144.
        PageSections.errorScreen(
            null,
            exception,
            defaultFocusRequester,
            loginAction,
            retryAction,
            composer,
            changed shl 3 and 1008,
            1
        )

        return hg.A_2.a
    }
}
