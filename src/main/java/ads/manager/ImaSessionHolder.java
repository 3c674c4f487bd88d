package ads.manager;

/**
 * Holds a single ImaSession that never changes after construction.
 */
public final class ImaSessionHolder {
    public final ImaSession session;

    public ImaSessionHolder(ImaSession session) {
        this.session = session;
    }
}
