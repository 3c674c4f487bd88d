/*
 * A failed HTTP outcome whose body is the error text, or null when bit 0 of the flag is set.
 */
package alsania;

public final class FailureResult extends HttpResponse {

    public FailureResult(String str, int i) {
        // Example: (text, 2) keeps text as the body, while (text, 1) and (null, 1) both give a
        // null body.
        super((i & 1) != 0 ? null : str);
    }
}
