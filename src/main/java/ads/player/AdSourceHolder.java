/*
 * Declares an empty final class that holds no fields or methods.
 */
package ads.player;

public final class AdSourceHolder {
}
