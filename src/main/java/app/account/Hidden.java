/*
 * Stateless image state shared through its single INSTANCE.
 */
package app.account;

public final class Hidden extends ImageState {
    public static final Hidden INSTANCE = new Hidden();
}
