package player.buffer;

import app.media2.MediaUtils;
import app.util5.I_2;
import hg.A_2;

/**
 * Coroutine body for each emitted minimum-buffer number; it stores the secondsToMicros conversion
 * as settings.minBuffer.
 */
public final class MinBufferCollector extends ng.j implements ug.m_2 {
    public double value;
    public final BufferSettingsController controller;

    public MinBufferCollector(BufferSettingsController bufferSettingsController, lg.c_2 continuation) {
        super(2, continuation);
        this.controller = bufferSettingsController;
    }

    @Override
    public final lg.c_2 create(Object value, lg.c_2 continuation) {
        MinBufferCollector collector = new MinBufferCollector(this.controller, continuation);
        // Any Number is accepted and widened to double; null throws NullPointerException.
        collector.value = ((Number) value).doubleValue();
        return collector;
    }

    @Override
    public final Object invoke(Object argument, Object completion) {
        double value = ((Number) argument).doubleValue();
        lg.c_2 continuation = (lg.c_2) completion;
        MinBufferCollector continuation2 = (MinBufferCollector) create(Double.valueOf(value), continuation);
        A_2 unit = A_2.a;
        // The body runs synchronously here, and invoke always returns Unit.
        continuation2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        double value = this.value;
        mg.a coroutineSingletons = mg.a.COROUTINE_SUSPENDED;
        I_2.u(result);
        this.controller.settings.minBuffer = MediaUtils.secondsToMicros(value);
        return A_2.a;
    }
}
