/*
 * Timeline listener whose behaviour depends on classId. With 0 it passes the new timeline to
 * PlaybackController.updateCurrentTrack. With any other value the target is a
 * MediaSourceStateAggregator: each timeline goes into its state flow unless it has been released,
 * and when its window is first found as a non-placeholder it is marked active and a SourceLoadTask
 * is launched.
 */
package player.media;

import app.coroutines.CoroutineLauncher;

import app.bridge.JsBridge;

import app.flow.MutableStateFlow;

import app.media.aggregator.MediaSourceStateAggregator;
import app.media.aggregator.SourceLoadTask;

import app.player5.TimelineUtils;

import app.ui.screen.ScreenListener;
import app.ui.screen.Timeline;
import app.ui.screen.TimelineWindow;

public final class ThumbnailEventListener implements ScreenListener {
    public final int classId;
    public final JsBridge target;

    public ThumbnailEventListener(JsBridge jsBridge, int i) {
        this.classId = i;
        this.target = jsBridge;
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        // The target's real type must match classId, or the cast below throws ClassCastException.
        switch (this.classId) {
            case 0:
                PlaybackController.updateCurrentTrack((PlaybackController) this.target, timeline);
                break;
            default:
                MediaSourceStateAggregator mediaSourceStateAggregator = (MediaSourceStateAggregator) this.target;
                if (!mediaSourceStateAggregator.isReleased) {
                    MutableStateFlow mutableStateFlow = mediaSourceStateAggregator.stateFlow;
                    mutableStateFlow.update(null, timeline);
                    // isActive guards the launch, so later timelines start no second load; a
                    // placeholder window leaves isActive false, and the check runs again on the
                    // next timeline.
                    if (!mediaSourceStateAggregator.isActive) {
                        TimelineWindow timelineWindowFindWindowBySourceId = TimelineUtils.findWindowBySourceId(timeline, mediaSourceStateAggregator.aggregatorId);
                        if (timelineWindowFindWindowBySourceId != null) {
                            boolean placeholder = timelineWindowFindWindowBySourceId.placeholder;
                            mediaSourceStateAggregator.isActive = !placeholder;
                            if (!placeholder) {
                                CoroutineLauncher.launch(mediaSourceStateAggregator.scope, null, null, new SourceLoadTask(mediaSourceStateAggregator, null), 3);
                                break;
                            }
                        }
                    }
                }
                break;
        }
    }
}
