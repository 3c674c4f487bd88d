/*
 * OkHttp interceptor with two behaviours chosen by kind. Kind 0 retries a request until it gets a
 * successful response, and any other value sets a fixed User-Agent header before proceeding. Every
 * throwable, checked ones included, leaves through sneakyThrow unchanged, because this override
 * declares no exceptions.
 */
package app.analytics2;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class RetryInterceptor implements Interceptor {
    public final int kind;

    public RetryInterceptor(int i) {
        this.kind = i;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            switch (this.kind) {
                case 0:
                    // Up to three attempts, 400 ms apart.
                    Request request = chain.request();
                    // Example: a 503 on attempt 1 is logged and closed, then 400 ms pass. An
                    // IOException on attempt 2 is logged, then another 400 ms pass. A 200 on
                    // attempt 3 is returned.
                    for (int i = 1; i <= 3; i++) {
                        try {
                            Response response = chain.proceed(request);
                            // If isSuccessful() is false, the response is logged and another attempt follows.
                            // Only a response where isSuccessful() is true is returned.
                            if (response.isSuccessful()) {
                                return response;
                            }
                            String logger = "PianoAnalytics";
                            Object[] objArr = new Object[0];
                            logger.getClass();
                            android.util.Log.w(logger, "attempt " + i + ": " + response);
                            // Closing the discarded response releases its body before the next
                            // proceed call.
                            response.close();
                        } catch (Exception e) {
                            String logger2 = "PianoAnalytics";
                            Object[] objArr2 = new Object[0];
                            logger2.getClass();
                            android.util.Log.w(logger2, "attempt " + i + " failed", e);
                            // On the third attempt the original exception escapes; earlier
                            // failures fall through to the pause.
                            if (i == 3) {
                                throw e;
                            }
                        }
                        try {
                            // An interrupted pause restores the interrupt flag and ends the retries.
                            Thread.sleep(400);
                        } catch (InterruptedException ignored) {
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException("Interrupted while waiting to retry");
                        }
                        // A third unsuccessful response still waits out the pause before this
                        // IOException is thrown.
                        if (i == 3) {
                            throw new IOException("Reached max retry count");
                        }
                    }
                    throw new IllegalStateException("Not supposed to come here");
                default:
                    Request.Builder builder = chain.request().newBuilder();
                    // header replaces any User-Agent the request already carries rather than
                    // adding a second one.
                    builder.header("User-Agent", "Piano Analytics SDK 3.5.0");
                    return chain.proceed(builder.build());
            }
        } catch (Throwable thrown) {
            // The catch wraps nothing, so callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
