package app.account;

/**
 * Placeholder presentation: dismissing does nothing, its id is always -1, and it reports itself as
 * a placeholder.
 */
public final class EmptyPresentation implements Presentation {
    @Override // app.account.Presentation
    public void dismiss() {
    }

    @Override
    public int getId() {
        return -1;
    }

    @Override
    public boolean isPlaceholder() {
        return true;
    }
}
