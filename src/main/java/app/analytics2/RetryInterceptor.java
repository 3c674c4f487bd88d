package app.analytics2;

import app.util5.K_2;
import app.util5.L_2;
import fi.Q_2;

import java.io.IOException;

/**
 * Kind 0 retries a request. Any other kind sets the User-Agent header and then proceeds with the
 * request.
 */
public final class RetryInterceptor implements app.util5.A_2 {
    public final int kind;

    public RetryInterceptor(int i) {
        this.kind = i;
    }

    @Override
    public final Q_2 a(ki.e_2 chain) {
        try {
            switch (this.kind) {
                case 0:
                    // Up to three attempts, 400 ms apart.
                    L_2 request = chain.e;
                    for (int i = 1; i <= 3; i++) {
                        try {
                            Q_2 response = chain.a(request);
                            // If b() is false, the response is logged and another attempt follows.
                            // Only a response where b() is true is returned.
                            if (response.b()) {
                                return response;
                            }
                            mf.f_2 logger = Fi.a.a;
                            Object[] objArr = new Object[0];
                            logger.getClass();
                            mf.f_2.B(objArr);
                        } catch (Exception e) {
                            mf.f_2 logger2 = Fi.a.a;
                            Object[] objArr2 = new Object[0];
                            logger2.getClass();
                            mf.f_2.B(objArr2);
                            // On the third attempt the exception propagates at once, without the
                            // pause.
                            if (i == 3) {
                                throw e;
                            }
                        }
                        try {
                            // An interrupted pause is ignored, and the next attempt still runs.
                            Thread.sleep(400);
                        } catch (InterruptedException ignored) {
                        }
                        // Three unsuccessful responses end in an IOException. Each attempt is
                        // followed by a pause, so this takes at least 1200 ms.
                        if (i == 3) {
                            throw new IOException("Reached max retry count");
                        }
                    }
                    throw new IllegalStateException("Not supposed to come here");
                default:
                    K_2 builder = chain.e.b();
                    builder.d("User-Agent", "Piano Analytics SDK 3.5.0");
                    return chain.a(builder.b());
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException pass through unchanged, even though the
            // method does not declare them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
