/*
 * Navigates the host controller to the route taken from a page CTA's endpoint URI. Nothing happens
 * when the endpoint or its route path is null. Kind 1 first parses the CTA's type and skips
 * navigation for four content-type ordinals. Kind 0 and every other kind navigate with no such
 * check.
 */
package app.search;

import android.net.Uri;

import app.util5.LayoutHelper;
import app.model2.PageCta;
import app.nav.HostController;
import app.vast.parser.VastParserUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class UriActionRunner implements Function0 {
    public final int kind;
    public final PageCta request;
    public final HostController host;

    /**
     * The third argument becomes kind. The CTA and host are stored as given.
     */
    public UriActionRunner(PageCta banner, HostController hostController, int i) {
        this.kind = i;
        this.request = banner;
        this.host = hostController;
    }

    @Override
    public final Object invoke() {
        Uri uri = null;
        switch (this.kind) {
            case 0:
                uri = request.getEndpoint();
                if (uri != null) {
                    // uriToRoute's result is used only for its path. A null path skips navigation.
                    String route = LayoutHelper.uriToRoute(uri).path;
                    if (route != null) {
                        LayoutHelper.navigateSafely(this.host, route, null);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                PageCta banner = (PageCta) this.request;
                int ordinal = VastParserUtils.parseContentType(banner.getType()).ordinal();
                // Ordinals 7, 9, 11 and 13 of the parsed content type leave the host where it is.
                // Any other ordinal follows the same endpoint-to-route steps as the other kinds.
                if (!(ordinal == 7 || ordinal == 9 || ordinal == 11 || ordinal == 13)) {
                    Uri uri2 = banner.getEndpoint();
                    if (uri2 != null) {
                        String route = LayoutHelper.uriToRoute(uri2).path;
                        if (route != null) {
                            LayoutHelper.navigateSafely(this.host, route, null);
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                uri = request.getEndpoint();
                if (uri != null) {
                    String route = LayoutHelper.uriToRoute(uri).path;
                    if (route != null) {
                        LayoutHelper.navigateSafely(this.host, route, null);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
