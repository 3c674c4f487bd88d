/*
 * Dialog callback whose behavior is chosen by kind. Each kind acts on the given Presentation and
 * the owning AccountViewModel. Kind 0 always clears the liked-update state and dismisses only when
 * the presentation id is 0. Kinds 1, 2 and the default act only when the id is 0: they dismiss,
 * then reset consent (1 and default) or the loading state (2).
 */
package app.banner;

import app.account.AccountViewModel;
import app.account.Presentation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DismissHandler implements Function1 {

    public final int kind;
    public final AccountViewModel owner;

    public DismissHandler(AccountViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object param) {
        Presentation presentation = (Presentation) param;
        switch (kind) {
            case 0:
                // The state is cleared before the id check, so a presentation with a non-zero id
                // still resets it without being dismissed.
                owner.getLikedUpdateState().setValue(null);
                if (presentation.getId() == 0) {
                    presentation.dismiss();
                }
                return Unit.INSTANCE;

            case 1:
                if (presentation.getId() == 0) {
                    presentation.dismiss();
                    owner.setConsentGiven(false);
                }
                return Unit.INSTANCE;

            case 2:
                if (presentation.getId() == 0) {
                    presentation.dismiss();
                    owner.getLoadingState().setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;

            default:
                if (presentation.getId() == 0) {
                    presentation.dismiss();
                    owner.setConsentGiven(false);
                }
                return Unit.INSTANCE;
        }
    }
}
