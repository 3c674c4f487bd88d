package app.rum.timing;

/** Stores the received value on the scope; the field written depends on the kind. */
public final class ScopeSetter implements Ib.m_2 {
    public final int kind;
    public final com.datadog.android.rum.internal.domain.scope.o_2 scope;

    public ScopeSetter(com.datadog.android.rum.internal.domain.scope.o_2 scope, int kind) {
        this.kind = kind;
        this.scope = scope;
    }

    @Override
    public void a(Ib.l_2 info) {
        int i = this.kind;
        // Kind 0 writes b0; every other kind writes Z, then reads scope.u, which throws if that
        // field is null.
        if(i == 0) {
            this.scope.b0 = info;
            return;
        }
        this.scope.Z = info;
        com.datadog.android.rum.internal.domain.scope.o_2 scope = this.scope;
        scope.u.getClass();
    }
}
