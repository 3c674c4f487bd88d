package ads.model2;

import timing.TimeSpan;

/**
 * FixedPosition implements this from stored milliseconds.
 */
public interface PositionProvider {
    TimeSpan getPosition();
}
