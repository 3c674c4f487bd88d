package ads.model2;

import ads.model.Ad;
import ads.model.PlayerWarningHolder;

import java.util.List;

public interface PlaylistItem extends Ad {
    List getCuePoints();

    PlayerWarningHolder getTimeRange();

    /**
     * Start time is boxed and may be null; duration is a primitive.
     */
    Double getStartTime();

    double getDuration();
}
