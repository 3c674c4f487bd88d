package time.ntp;

import java.util.Timer;

import kotlin.jvm.functions.Function0;

/**
 * Holds, for each session, the function that makes the Timer the NTP sync runs on.
 */
public final class NtpSession {
    public final Function0<Timer> state;

    public NtpSession() {
        Function0<Timer> factory = Timer::new;
        this.state = factory;
    }
}
