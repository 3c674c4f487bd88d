/*
 * Runnable whose mode picks the work. Mode 0 returns at once, and any other mode runs a traced
 * block that calls i_2.a().e() when i_2.d() is true.
 */
package app.emoji.init;

import X1.i_2;

import android.os.Trace;

import java.lang.reflect.Method;

public final class EmojiInitTask implements Runnable {
    public final int mode;

    public EmojiInitTask(int i) {
        mode = i;
    }

    private final void prepare() {
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                return;
            default:
                try {
                    Method traceMethod = G1.g_2.b;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (i_2.d()) {
                        i_2.a().e();
                    }
                    return;
                } finally {
                    // Placed in finally so the section is closed on both return and exception,
                    // which keeps beginSection and endSection balanced.
                    Method traceMethod = G1.g_2.b;
                    Trace.endSection();
                }
        }
    }
}
