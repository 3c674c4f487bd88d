package player.buffer;

import app.util5.I_2;
import hg.A_2;

/**
 * Coroutine body run for each emitted enabled flag; it copies the flag into the controller's
 * settings.
 */
public final class EnabledCollector extends ng.j implements ug.m_2 {
    public boolean enabled;
    public final BufferSettingsController controller;

    public EnabledCollector(BufferSettingsController bufferSettingsController, lg.c_2 continuation) {
        super(2, continuation);
        this.controller = bufferSettingsController;
    }

    @Override
    public final lg.c_2 create(Object value, lg.c_2 continuation) {
        EnabledCollector collector = new EnabledCollector(this.controller, continuation);
        // The value must be a Boolean: another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        collector.enabled = ((Boolean) value).booleanValue();
        return collector;
    }

    @Override
    public final Object invoke(Object argument, Object completion) {
        boolean value = ((Boolean) argument).booleanValue();
        EnabledCollector continuation = (EnabledCollector) create(Boolean.valueOf(value), (lg.c_2) completion);
        A_2 unit = A_2.a;
        continuation.invokeSuspend(unit);
        // The body runs synchronously inside invoke, and invoke always returns Unit.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean value = this.enabled;
        mg.a coroutineSingletons = mg.a.COROUTINE_SUSPENDED;
        I_2.u(result);
        this.controller.settings.enabled = value;
        return A_2.a;
    }
}
