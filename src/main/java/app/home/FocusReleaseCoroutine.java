package app.home;

/**
 * Makes the same call as FocusRequestCoroutine, w0.r_2.b on focusRequester. Each invoke builds a
 * fresh instance through create.
 */
public final class FocusReleaseCoroutine extends ng.j implements ug.m_2 {
    public final w0.r_2 focusRequester;

    public FocusReleaseCoroutine(w0.r_2 focusRequester, lg.c_2 continuation){
        this.focusRequester = focusRequester;
        super(2, continuation);
    }

    @Override
    public final lg.c_2 create(Object o, lg.c_2 continuation) {
        return new FocusReleaseCoroutine(focusRequester, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((FocusReleaseCoroutine)create((Nh.y_2) o, (lg.c_2) o2)).invokeSuspend(hg.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        mg.a coroutineSingletons =
                mg.a.COROUTINE_SUSPENDED;
        app.util5.I_2.u(result);
        w0.r_2.b(focusRequester);
        return hg.A_2.a;
    }
}
