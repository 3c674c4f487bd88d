/*
 * An event carrying a fixed true flag and no fields, so every instance equals every other and all
 * share the hash of true; toString reports that flag.
 */
package app.playback;

public final class ReleaseDecoderOnAdBreak extends PlayerEventBase {
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReleaseDecoderOnAdBreak)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Boolean.hashCode(true);
    }

    public String toString() {
        return "SetReleaseMainContentVideoDecoderOnAdBreak(releaseVideoDecoderOnAdBreak=true)";
    }
}
