/*
 * Stateless marker object exposed through a shared INSTANCE.
 */
package app.account;

public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();
}
