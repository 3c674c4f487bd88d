/*
 * Returns the shared InterstitialAssetListSerializer instance as this type's kotlinx serializer.
 */
package app.ads.interstitial;

import kotlinx.serialization.KSerializer;


public final class InterstitialCompanion {
    public final KSerializer serializer() {
        return InterstitialAssetListSerializer.INSTANCE;
    }
}
