package app.home;

/**
 * Has no suspension point: it runs to completion on first resume, passing focusRequester to
 * w0.r_2.b.
 */
public final class FocusRequestCoroutine extends ng.j implements ug.m_2 {
    public final w0.r_2 focusRequester;

    public FocusRequestCoroutine(w0.r_2 focusRequester, lg.c_2 continuation){
        this.focusRequester = focusRequester;
        super(2, continuation);
    }

    @Override
    public final lg.c_2 create(Object o, lg.c_2 continuation) {
        return new FocusRequestCoroutine(focusRequester, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Each call builds a fresh instance through create, so no state is shared between calls.
        return ((FocusRequestCoroutine)create((Nh.y_2) o, (lg.c_2) o2)).invokeSuspend(hg.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        mg.a coroutineSingletons =
                mg.a.COROUTINE_SUSPENDED;
        // The result is passed to I_2.u before the focus call.
        app.util5.I_2.u(result);
        w0.r_2.b(focusRequester);
        return hg.A_2.a;
    }
}
