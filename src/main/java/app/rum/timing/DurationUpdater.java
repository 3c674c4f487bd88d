package app.rum.timing;

/**
 * Keeps the first value received as a baseline and stores on the scope how far
 * each later value has moved from it.
 */
public final class DurationUpdater implements Ib.m_2 {
    public double lastValue;
    public final com.datadog.android.rum.internal.domain.scope.o_2 scope;

    public DurationUpdater(com.datadog.android.rum.internal.domain.scope.o_2 scope) {
        this.scope = scope;
        this.lastValue = Double.NaN;
    }

    @Override
    public void a(Ib.l_2 info) {
        double value = info.c;
        // NaN means no baseline exists yet, so the first value only sets it and writes nothing.
        if (Double.isNaN(this.lastValue)) {
            this.lastValue = value;
            return;
        }
        // The baseline is never moved: 100.0 then 130.5 stores 30.5, then 150.0 stores 50.0.
        Double d = value - this.lastValue;
        this.scope.X = d;
        com.datadog.android.rum.internal.domain.scope.o_2 scope = this.scope;
        scope.u.getClass();
    }
}
