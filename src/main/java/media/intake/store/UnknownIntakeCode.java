/*
 * A VastParserUtils subtype wrapping any int code. Two instances are equal only when their codes
 * match.
 */
package media.intake.store;

import app.vast.parser.VastParserUtils;

public final class UnknownIntakeCode extends VastParserUtils {
    public final int code;

    public UnknownIntakeCode(int code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnknownIntakeCode)) {
            return false;
        }
        int otherCode = ((UnknownIntakeCode)other).code;
        return this.code == otherCode;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so code 42 hashes to 42.
        return Integer.hashCode(this.code);
    }

    @Override
    public final String toString() {
        // Code 42 gives intake-code-42, and negative codes keep their minus sign.
        return "intake-code-" + this.code;
    }
}
