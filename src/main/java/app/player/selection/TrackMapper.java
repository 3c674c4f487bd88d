/*
 * Adapter handed to Kotlin sequence filter and map in AbrTrackSelection's exclusion report, acting
 * on one track index per call.
 */
package app.player.selection;

import android.os.SystemClock;

import androidx.media3.common.util.Clock;

import kotlin.jvm.functions.Function1;

public final class TrackMapper implements Function1 {
    // 0: tells whether a track is excluded, otherwise: maps a track index to its format id
    public final int kind;
    public final AbrTrackSelection owner;

    public TrackMapper(AbrTrackSelection abrTrackSelection, int i) {
        this.kind = i;
        this.owner = abrTrackSelection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = ((Integer) obj).intValue();
        switch (this.kind) {
            case 0:
                AbrTrackSelection abrTrackSelection = this.owner;
                Clock evaluator = abrTrackSelection.evaluator;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                evaluator.getClass();
                // Exclusion is checked against SystemClock.elapsedRealtime read at each call.
                return abrTrackSelection.isTrackExcluded(intValue, elapsedRealtime);
            default:
                // The id can be null, which String.join then prints as null in the report.
                return this.owner.getFormat(intValue).id;
        }
    }
}
