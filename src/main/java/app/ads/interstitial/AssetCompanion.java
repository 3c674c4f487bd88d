/*
 * Returns the shared InterstitialAssetSurrogateSerializer instance as this type's kotlinx
 * serializer.
 */
package app.ads.interstitial;

import kotlinx.serialization.KSerializer;


public final class AssetCompanion {
    public final KSerializer serializer() {
        return InterstitialAssetSurrogateSerializer.INSTANCE;
    }
}
