/*
 * Adapts an AccountViewModel action into a Kotlin no-argument function whose work depends on kind.
 * Kind 0 resolves the SDK client from the view model's context through the app entry point and
 * returns a new SdkConfig. Every other kind starts pairing on the view model and returns Unit.
 */
package app.account;

import app.di.AppComponent;
import app.di.AppEntryPoint;
import app.sdk.SdkClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final int kind;
    public final AccountViewModel source;

    public ActionRunner(AccountViewModel viewModel, int kind) {
        this.kind = kind;
        this.source = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        switch (kind) {
            case 0:
                SdkClient sdkClient = ((AppComponent) (AppEntryPoint) oi.m_2.B(source.context, AppEntryPoint.class)).sdkClient;
                return new config.SdkConfig();
            case 1:
                source.startPairing();
                return Unit.INSTANCE;
            // Kind 1 and any other value, including negatives, take the same pairing path.
            default:
                source.startPairing();
                return Unit.INSTANCE;
        }
    }
}
