/*
 * Contract for a shown item that can be dismissed, identified by an int, and flagged as a
 * placeholder.
 */
package app.account;

public interface Presentation {
    void dismiss();
    int getId();
    boolean isPlaceholder();
}
