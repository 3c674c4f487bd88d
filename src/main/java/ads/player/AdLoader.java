/*
 * Contract for starting, stopping and loading ads with a waterfall error handler.
 */
package ads.player;

public interface AdLoader {
    public void start();
    public void loadAd(AdItem ad);
    public void stop();
    public void setErrorListener(WaterfallErrorHandler listener);
}
