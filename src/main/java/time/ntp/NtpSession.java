package time.ntp;

import app.dispatch.ValueFactory;

/**
 * Holds one ValueFactory built with argument 3 for each session.
 */
public final class NtpSession {
    public final ValueFactory state;

    public NtpSession() {
        ValueFactory factory = new ValueFactory(3);
        this.state = factory;
    }
}
