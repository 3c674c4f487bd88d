package ads.model2;

import ads.model.AdBreak;

/**
 * An ad break whose ads list (AdBreak.getAds()) is raw, so callers cast each element themselves.
 */
public interface AdBreakProvider extends AdBreak {
}
