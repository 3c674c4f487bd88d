/*
 * Coroutine body that, when run, passes a UiHost to the container's hostState. It then passes the
 * MediaSessionObserver's observer field to the HostStore's updates. invoke builds a fresh copy
 * through create, runs invokeSuspend once with the unit value, and returns unit whatever
 * invokeSuspend returns.
 */
package app.session;

import Nh.y_2;

import app.ui.HostStore;
import app.ui.UiHost;

import app.util5.ComposeHelpersKt;

import hg.A_2;

import ng.j;

import ug.m_2;

public final class MediaSessionCollector extends j implements m_2 {

    public final MediaSessionObserver owner;
    public final UiHost update;

    public MediaSessionCollector(MediaSessionObserver mediasessionobserver, UiHost uihost, lg.c_2 continuation) {
        super(2, continuation);
        this.owner = mediasessionobserver;
        this.update = uihost;
    }

    @Override
    public final lg.c_2 create(Object value, lg.c_2 completion) {
        return new MediaSessionCollector(this.owner, this.update, completion);
    }

    @Override
    public final Object invoke(Object value1, Object value2) {
        // value1 must be a y_2 and value2 the continuation; otherwise these casts throw
        // ClassCastException.
        MediaSessionCollector collector = (MediaSessionCollector) this.create((y_2) value1, (lg.c_2) value2);
        A_2 unit = A_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        mg.a singletons = mg.a.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(value);
        MediaSessionObserver mediasessionobserver = this.owner;
        mediasessionobserver.repository.hostState.j(this.update);
        ((HostStore) mediasessionobserver.repository.hostStore.getValue()).updates.f(mediasessionobserver.observer);
        return A_2.a;
    }
}
