/*
 * Session callback subclass whose P() launches a CueEventSurrogateCompanion coroutine in a scope
 * it owns. MediaSessionCollector reads its repository and observer fields.
 */
package app.session;

import Nh.A_2;
import Nh.J_2;

import app.di.AppContainer;

import androidx.lifecycle.j;

public final class MediaSessionObserver extends android.support.v4.media.session.b_2 {

    public final AppContainer repository;

    public final Sh.c_2 scope;

    public final j observer;

    public MediaSessionObserver(AppContainer appcontainer) {
        this.repository = appcontainer;
        Uh.e_2 dispatcher = J_2.a;
        this.scope = A_2.c(Uh.d_2.c);
        this.observer = new j(1, this);
    }

    @Override
    public final void P() {
        CueEventSurrogateCompanion action = new CueEventSurrogateCompanion(this, null);
        A_2.y(this.scope, null, null, action, 3);
    }
}
