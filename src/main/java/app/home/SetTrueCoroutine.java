package app.home;

import f0.a0_2;

/**
 * Has no suspension point: when resumed, it sets state to TRUE and finishes.
 */
public final class SetTrueCoroutine extends ng.j implements ug.m_2 {
    public final a0_2 state;

    public SetTrueCoroutine(a0_2 state, lg.c_2 continuation){
        this.state = state;
        super(2, continuation);
    }

    @Override
    public final lg.c_2 create(Object o, lg.c_2 continuation) {
        return new SetTrueCoroutine(state, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((SetTrueCoroutine)create((Nh.y_2) o, (lg.c_2) o2)).invokeSuspend(hg.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        mg.a coroutineSingletons = mg.a.COROUTINE_SUSPENDED;
        // The result passes through I_2.u before state is written.
        app.util5.I_2.u(result);
        state.setValue(Boolean.TRUE);
        return hg.A_2.a;
    }
}
