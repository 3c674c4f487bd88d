/*
 * Holds one ImaAdController reference, fixed at construction.
 */
package ads.manager;

public final class ImaSessionHolder {
    public final ImaAdController session;

    public ImaSessionHolder(ImaAdController session) {
        this.session = session;
    }
}
