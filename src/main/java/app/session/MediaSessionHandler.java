/*
 * Session callback subclass that adds itself to the SessionRegistry's handlers when P() runs. It
 * also owns an insertion-ordered token set, its own coroutine scope, and a job field that this
 * class never assigns.
 */
package app.session;

import Nh.A_2;
import Nh.J_2;
import Nh.p0_2;

import app.registry.SessionRegistry;

import java.util.LinkedHashSet;

public final class MediaSessionHandler extends android.support.v4.media.session.b_2 {

    public final SessionRegistry host;

    public final LinkedHashSet tokens = new LinkedHashSet<>();

    public final Sh.c_2 scope;

    public p0_2 job;

    public MediaSessionHandler(SessionRegistry host) {
        this.host = host;
        Uh.e_2 dispatcher = J_2.a;
        this.scope = A_2.c(Uh.d_2.c);
    }

    @Override
    public final void P() {
        this.host.handlers.add(this);
    }
}
