/*
 * Base type for HTTP outcomes that holds the response text, which may be null.
 */
package alsania;

public abstract class HttpResponse {
    public final String body;

    public HttpResponse(String str) {
        this.body = str;
    }

}
