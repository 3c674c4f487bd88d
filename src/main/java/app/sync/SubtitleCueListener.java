/*
 * Turns each Media3 cue group into a CueExit event for every cue the emitter still holds, followed
 * by a CueEnter event for each new cue, so the emitter's list always mirrors the last group. Each
 * Media3 cue is mapped field by field into an app Cue: integer codes become enums, unset
 * dimensions get defaults, and text is kept raw, as plain text and as HTML. The other
 * Player.Listener callbacks here do nothing.
 */
package app.sync;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;

import androidx.media3.common.PlaybackException;

import app.playback.events.CueEnter;
import app.playback.events.CueExit;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.text.CueGroup;
import app.selection.EventDispatcher;
import app.cue.AlignmentType;
import app.cue.LineType;
import app.cue.Cue;
import app.cue.SubtitleStyleType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.ArrayList;

public final class SubtitleCueListener implements Player.Listener {
    public final SubtitleCueEmitter track;

    public SubtitleCueListener(SubtitleCueEmitter track) {
        this.track = track;
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters state) {
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
    }

    @Override
    public final void onCues(CueGroup holder) {
        holder.getClass();
        SubtitleCueEmitter track = this.track;
        // After dispose no events fire and the cue list stays as it was.
        if (track.released) {
            return;
        }

        // Ends every active cue before the new ones are announced.
        ArrayList<Cue> arrayList = track.cues;
        EventDispatcher eventDispatcher = track.config;
        // Always removes index 0, so the CueExit events go out in the order the cues were added.
        while (arrayList.size() > 0) {
            Cue cue = arrayList.get(0);
            cue.getClass();
            arrayList.remove(cue);

            CueExit event = new CueExit();
            event.cue = cue;

            eventDispatcher.getClass();
            eventDispatcher.dispatchEvent(event);
        }

        ImmutableList contents = holder.cues;
        // A null cue list still leaves every previous cue exited and the list empty.
        if (contents == null) {
            return;
        }

        // Read once per group, so every cue from one update gets the same start time.
        double currentTime = ((Number) track.dispatcher.getSnapshot().progressState.state.getValue()).doubleValue();
        UnmodifiableListIterator listIterator = contents.listIterator(0);

        while (listIterator.hasNext()) {
            androidx.media3.common.text.Cue cueData = (androidx.media3.common.text.Cue) listIterator.next();

            float offset = cueData.line;
            int rawType = cueData.lineType;

            LineType type;
            // Line type 0 maps to fraction and 1 to number; any other value gives null, unless the
            // unset-line rule below replaces it.
            if (rawType == 0) {
                type = LineType.LineTypeFraction;
            } else if (rawType != 1) {
                type = null;
            } else {
                type = LineType.LineTypeNumber;
            }

            int anchor = cueData.lineAnchor;

            AlignmentType alignment;
            // Anchors 0, 1 and 2 map to Start, Center and End, and any other value gives null;
            // positionAnchor goes through the same mapping next.
            if (anchor != 0) {
                if (anchor != 1) {
                    if (anchor != 2) {
                        alignment = null;
                    } else {
                        alignment = AlignmentType.End;
                    }
                } else {
                    alignment = AlignmentType.Center;
                }
            } else {
                alignment = AlignmentType.Start;
            }

            anchor = cueData.positionAnchor;

            AlignmentType alignment2;
            if (anchor != 0) {
                if (anchor != 1) {
                    if (anchor != 2) {
                        alignment2 = null;
                    } else {
                        alignment2 = AlignmentType.End;
                    }
                } else {
                    alignment2 = AlignmentType.Center;
                }
            } else {
                alignment2 = AlignmentType.Start;
            }

            // -3.4028235E38F (-Float.MAX_VALUE) marks a dimension that is not set.
            float unset = -3.4028235E38F;
            float f4;

            // An unset line overrides both the type and the anchor set above. For example, line
            // -Float.MAX_VALUE with lineType 1 becomes 0.85, LineTypeFraction, Center.
            if (offset == unset) {
                f4 = 0.85f;
                alignment = SubtitleDefaults.middleAnchor;
                type = LineType.LineTypeFraction;
            } else {
                f4 = offset;
            }

            float position = cueData.position;
            // An unset position places the cue at 0.5 with the Center anchor.
            if (position == unset) {
                alignment2 = SubtitleDefaults.defaultAnchor;
                position = 0.5f;
            }

            float size = cueData.size;
            Bitmap bitmap = cueData.bitmap;
            // Only bitmap cues get full width 1.0 when the size is unset; text cues keep the unset
            // marker.
            if (bitmap != null && size == unset) {
                size = 1.0f;
            }

            CharSequence text = cueData.text;
            String plainText = text != null ? text.toString() : null;
            String text2 = null;

            if (text != null) {
                text2 = Html.toHtml(new SpannableString(text), 0);
                text2.getClass();
            }

            rawType = cueData.verticalType;
            SubtitleStyleType type6;
            // Vertical type 1 becomes RightToLeft and 2 becomes LeftToRight; any other value gives
            // null.
            if (rawType != 1) {
                if (rawType != 2) {
                    type6 = null;
                } else {
                    type6 = SubtitleStyleType.LeftToRight;
                }
            } else {
                type6 = SubtitleStyleType.RightToLeft;
            }

            float bitmapHeight = cueData.bitmapHeight;
            boolean windowColorSet = cueData.windowColorSet;
            Layout.Alignment alignment8 = cueData.textAlignment;
            int windowColor = cueData.windowColor;

            Cue event = new Cue(currentTime, plainText, cueData.text, text2, cueData.bitmap, alignment8, f4, type, alignment, position, alignment2, size, bitmapHeight, windowColorSet, windowColor, type6);
            // Each new cue is added to the list before its CueEnter is dispatched, so the next
            // group will exit it.
            arrayList.add(event);

            CueEnter event2 = new CueEnter(event);
            eventDispatcher.getClass();
            eventDispatcher.dispatchEvent(event2);
        }

    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }
}
