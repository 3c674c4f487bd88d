package ads.manager;

// Ordinal lookup table for switches over the error type
public abstract class ImaErrorSwitchMap {
    /**
     * Indexed by the ordinals of the r1.f_2.f(27) entries. Ordinal 9 maps to case 1, ordinal 1 to
     * case 2, and all others to 0.
     */
    public static final int[] errorTypeOrdinals;

    static {
        int count = r1.f_2.f(27).length;
        int[] ordinals = new int[count];

        try {
            ordinals[9] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {
        }

        errorTypeOrdinals = ordinals;
    }
}
