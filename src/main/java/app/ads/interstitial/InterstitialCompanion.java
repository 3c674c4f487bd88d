package app.ads.interstitial;

import Xh.c_2;

public final class InterstitialCompanion {
    /**
     * Hands back the static INSTANCE field, so nothing is built per call.
     */
    public final c_2 serializer() {
        return InterstitialAssetListSerializer2.INSTANCE;
    }
}
