package ads.model2;

import ads.model.AdBreak;

import java.util.List;

/**
 * The list is raw, so callers cast each element themselves.
 */
public interface AdBreakProvider extends AdBreak {
    List getAdBreaks();
}
