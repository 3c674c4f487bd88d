/*
 * Tests text against either an exact string or a regular expression, with kind choosing how
 * operand is cast.
 */
package matching;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class TextMatcher {
    // Kind 0 compares against a literal String, any other kind matches a Pattern.
    public final int kind;
    public final Serializable operand;

    public TextMatcher(int kind, Serializable operand) {
        this.kind = kind;
        this.operand = operand;
    }

    /**
     * Pattern matching uses matches(), so the whole text must fit; the pattern a+ accepts aaa but
     * rejects aab.
     */
    public final boolean matchesString(String text) {
        switch (this.kind) {
            case 0:
                return ((String) this.operand).equals(text);
            default:
                return ((Pattern) this.operand).matcher(text).matches();
        }
    }

    /**
     * contentEquals compares characters, so a StringBuilder holding the same characters as the
     * literal counts as equal.
     */
    public final boolean matchesText(CharSequence text) {
        switch (this.kind) {
            case 0:
                return ((String) this.operand).contentEquals(text);
            default:
                return ((Pattern) this.operand).matcher(text).matches();
        }
    }
}
