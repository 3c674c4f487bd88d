package app.hls;

import F2.i_2;
import J5.f_2;
import M5.o_2;
import java.io.IOException;
import java.util.Map;
import rb.g_2;
import v5.m_2;
import w5.h_2;
import w5.q;

public final class HlsLoadErrorHandler extends q {
    public HlsLoadErrorHandler(String sku, int type, g_2 sessionUrl, h_2 productBundle, Map configs, M5.b_2 merchantConfig, long rawEventTimeMs, g5.q listener, m_2 Activity, v5.i_2 targetClass, Ke.g_2 file, B1.d_2 name, G2.a errorConsumer) {
        super(sku, type, sessionUrl, productBundle, configs, merchantConfig, rawEventTimeMs, listener, Activity, targetClass, file, name, errorConsumer);
    }

    @Override  // w5.q
    public final i_2 I(f_2 bundle, long state, long reporter, IOException error, int resolver) {
        return R3.i_2.m(error) ? M5.q.e : super.I(bundle, state, reporter, error, resolver);
    }

    @Override
    public final i_2 t(o_2 state, long action, long context, IOException eventListener, int sessionId) {
        // t casts its first argument to f_2 and goes through I, so both methods apply the same
        // rule. A state of another type throws ClassCastException.
        return this.I(((f_2)state), action, context, eventListener, sessionId);
    }
}
