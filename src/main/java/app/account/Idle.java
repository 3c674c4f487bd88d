/*
 * Stateless image state shared through its single INSTANCE.
 */
package app.account;

public final class Idle extends ImageState {
    public static final Idle INSTANCE = new Idle();
}
