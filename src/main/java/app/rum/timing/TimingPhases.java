package app.rum.timing;

import java.util.List;

/**
 * Holds constants only; being abstract, it cannot be instantiated directly.
 */
public abstract class TimingPhases {
    /** Names of the resource timing phases. */
    public static final List PHASE_NAMES = fi.p_2.y(new String[]{"firstByte", "download", "ssl", "connect", "dns"});
}
