/*
 * Sends a UTF-8 string body by HTTP POST to a URL as a suspendable Kotlin lambda and turns the
 * exchange into an HttpResponse. A 2xx status gives a SuccessResult holding the response text. Any
 * other status gives a FailureResult holding the error stream text, or null when there is no error
 * stream. An IOException gives a FailureResult with a null body. The connection is always
 * disconnected on the way out.
 */
package alsania;

import kotlin.NoWhenBranchMatchedException;
import kotlin.io.TextStreamsKt;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class HttpPostRequest extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Long timeoutMillis;
    public final Map headers;
    public final URL url;
    public final String body;

    public HttpPostRequest(URL url, String str, Long l, Map map, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.url = url;
        this.body = str;
        this.timeoutMillis = l;
        this.headers = map;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The coroutine machinery calls this to get a fresh copy bound to the new continuation; it
        // carries the same URL, body, timeout and headers and ignores obj.
        return new HttpPostRequest(url, body, timeoutMillis, headers, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Creates a fresh instance for this continuation and runs its body at once with Unit as
        // the resumed value.
        return ((HttpPostRequest) create(obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the failure if the coroutine was resumed with one, before any network work
        // starts.
        kotlin.ResultKt.throwOnFailure(obj);
        HttpURLConnection httpURLConnection = null;
        try {
            URLConnection urlConnectionOpenConnection = url.openConnection();
            httpURLConnection = (HttpURLConnection) urlConnectionOpenConnection;
            Long timeoutMillis = this.timeoutMillis;
            Map headers = this.headers;
            httpURLConnection.setRequestMethod("POST");
            // Only the connect timeout comes from timeoutMillis. A null timeoutMillis throws
            // NullPointerException on unboxing, and that exception escapes because only
            // IOException is caught.
            httpURLConnection.setConnectTimeout((int) timeoutMillis.longValue());
            for (Object entry : headers.entrySet()) {
                Map.Entry header = (Map.Entry) entry;
                // Every header key and value must be a String; any other type throws
                // ClassCastException.
                httpURLConnection.setRequestProperty((String) header.getKey(), (String) header.getValue());
            }
            httpURLConnection.setDoOutput(true);
            // Only the first request mode is handled; any other one is rejected.
            int ordinal = RequestMode.values()[0].ordinal();
            if (ordinal != 0) {
                throw new NoWhenBranchMatchedException();
            }
            // try-with-resources closes the request stream before the response code is read, so
            // the whole body has been sent first.
            try (OutputStream outputStream = httpURLConnection.getOutputStream()) {
                outputStream.write(this.body.getBytes(StandardCharsets.UTF_8));
            }
            int responseCode = httpURLConnection.getResponseCode();
            // The range check accepts only 200 to 299; for example, a 204 is a success with empty
            // text, while a 301 or 404 goes to the failure path.
            if (200 <= responseCode && responseCode < 300) {
                InputStream inputStream = httpURLConnection.getInputStream();
                return new SuccessResult(TextStreamsKt.readText(new InputStreamReader(inputStream, StandardCharsets.UTF_8)));
            }
            InputStream errorStream = httpURLConnection.getErrorStream();
            // Flag 2 leaves bit 0 clear, so the error text (or null) is kept as the body.
            return new FailureResult(errorStream != null ? TextStreamsKt.readText(new InputStreamReader(errorStream, StandardCharsets.UTF_8)) : null, 2);
        } catch (IOException unused) {
            // Flag 1 forces a null body, so a transport failure cannot be told apart from an error
            // status that has no error stream.
            return new FailureResult(null, 1);
        } finally {
            if (httpURLConnection != null) {
                // Runs on every exit path, including returns and exceptions that are not caught,
                // so the connection is never left open by this method.
                httpURLConnection.disconnect();
            }
        }
    }
}
