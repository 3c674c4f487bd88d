/*
 * Wraps one deferred error-log call: when invoked, it passes the string in the data's field c and
 * a fixed message to k0_2.r, and returns its result.
 */
package app.logging3;

import com.google.android.gms.internal.atv_ads_framework.k0_2;

import kotlin.jvm.functions.Function0;

public final class LogErrorTask implements Function0 {
    public final int kind;
    public final k0_2 $data;

    public LogErrorTask(k0_2 data, int i) {
        this.kind = i;
        this.$data = data;
    }

    @Override
    public final Object invoke() {
        // Kind 0 picks the tracer-finalizing message, and any other kind picks the request-context
        // message.
        switch (this.kind) {
            case 0:
                return k0_2.r((String) this.$data.c, "Error while finalizing DDTracer.");
            default:
                return k0_2.r((String) this.$data.c, "Error closing request context data");
        }
    }
}
