/*
 * Common base of the image states; it declares no members.
 */
package app.account;

public abstract class ImageState {
}
