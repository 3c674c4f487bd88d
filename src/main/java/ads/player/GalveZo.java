/*
 * Contract for an ad player that loads AdItems, controls playback and reports its duration;
 * onStart and onAdLoaded do nothing unless overridden.
 */
package ads.player;

public interface GalveZo {
    boolean isPlaying();

    void loadAd(AdItem ad);

    void pause();

    void play();

    void release();

    void onStop();

    default void onStart() {
    }

    default void onAdLoaded(AdItem ad) {
    }

    double getDuration();
}
