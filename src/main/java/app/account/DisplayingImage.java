/*
 * Image state for an image being displayed, carrying whether it still waits for playback; two
 * instances are equal, and hash alike, exactly when that flag matches.
 */
package app.account;

public final class DisplayingImage extends app.account.ImageState {
    public final boolean waitingForPlayback;

    public DisplayingImage(boolean waitingForPlayback) {
        super();
        this.waitingForPlayback = waitingForPlayback;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; otherwise null or any other type is unequal.
        if(this != o) {
            if(!(o instanceof DisplayingImage)) {
                return false;
            }
            if(this.waitingForPlayback != ((DisplayingImage) o).waitingForPlayback) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.waitingForPlayback);
    }

    @Override
    public String toString() {
        return "DisplayingImage(waitingForPlayback=" + this.waitingForPlayback + ")";
    }
}
