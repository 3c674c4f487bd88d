/*
 * A successful HTTP outcome whose body is the text read from the response.
 */
package alsania;

public final class SuccessResult extends HttpResponse {

    public SuccessResult(String str) {
        super(str);
    }
}
