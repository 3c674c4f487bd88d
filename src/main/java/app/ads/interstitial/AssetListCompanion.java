package app.ads.interstitial;

import Xh.c_2;

public final class AssetListCompanion {
    /**
     * Hands back the static INSTANCE, so no serializer is built per call.
     */
    public final c_2 serializer() {
        return InterstitialAssetListSerializer.INSTANCE;
    }
}
