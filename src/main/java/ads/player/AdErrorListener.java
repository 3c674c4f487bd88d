/*
 * Callback for an ad failure, carrying code, message and position.
 */
package ads.player;

import ads.model.AdConfig;

public interface AdErrorListener {
    void onAdError(AdItem ad, int errorCode, String message, AdConfig position);
}
