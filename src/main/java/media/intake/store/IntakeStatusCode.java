/*
 * A VastParserUtils subtype carrying an int code, with three shared instances for codes 0, 1 and
 * 2.
 */
package media.intake.store;

import app.vast.parser.VastParserUtils;

public final class IntakeStatusCode extends VastParserUtils {
    public static final IntakeStatusCode INVALID = new IntakeStatusCode(0);
    public static final IntakeStatusCode OBSOLETE = new IntakeStatusCode(1);
    public static final IntakeStatusCode PURGED = new IntakeStatusCode(2);
    public final int code;

    public IntakeStatusCode(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        // Any code other than 0 or 1 reads as purged, so new IntakeStatusCode(7) also prints
        // purged.
        switch ((int)this.code) {
            case 0: {
                return "invalid";
            }
            case 1: {
                return "obsolete";
            }
        }
        return "purged";
    }
}
