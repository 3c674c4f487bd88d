/*
 * Immutable value object for the player's position state: buffered position, window start time,
 * period position in the window, and the multi-period and DASH-live flags. equals and hashCode
 * cover all five fields, so instances compare by value. TimeResolver.addWindowOffset reads the
 * live flag and the two window fields.
 */
package player.buffer;

public final class PlayerInfo {
    public final long bufferedPosition;
    public final boolean dashLiveStream;
    public final boolean multiPeriod;
    public final long periodPositionInWindow;
    public final long windowStartTime;

    public PlayerInfo(long bufferedPosition, long windowStartTime, long periodPositionInWindow, boolean multiPeriod, boolean dashLiveStream) {
        this.multiPeriod = multiPeriod;
        this.bufferedPosition = bufferedPosition;
        this.windowStartTime = windowStartTime;
        this.periodPositionInWindow = periodPositionInWindow;
        this.dashLiveStream = dashLiveStream;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerInfo)) {
            return false;
        }
        PlayerInfo playerInfo = (PlayerInfo) obj;
        // Every one of the five fields must match; a new field must be added here, in hashCode and
        // in toString together.
        if (this.multiPeriod != playerInfo.multiPeriod || this.bufferedPosition != playerInfo.bufferedPosition || this.windowStartTime != playerInfo.windowStartTime || this.periodPositionInWindow != playerInfo.periodPositionInWindow || this.dashLiveStream != playerInfo.dashLiveStream) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the usual 31-multiplier fold in the same field order as equals, so equal instances
        // always hash equal.
        int result = Boolean.hashCode(this.multiPeriod);
        result = result * 31 + Long.hashCode(this.bufferedPosition);
        result = result * 31 + Long.hashCode(this.windowStartTime);
        result = result * 31 + Long.hashCode(this.periodPositionInWindow);
        return result * 31 + Boolean.hashCode(this.dashLiveStream);
    }

    public final String toString() {
        // The output is labelled ExoPlayerInfo and lists each field as name=value.
        StringBuilder sb = new StringBuilder("ExoPlayerInfo(isMultiPeriod=");
        sb.append(this.multiPeriod);
        sb.append(", bufferedPosition=");
        sb.append(this.bufferedPosition);
        sb.append(", windowStartTime=");
        sb.append(this.windowStartTime);
        sb.append(", periodPositionInWindow=");
        sb.append(this.periodPositionInWindow);
        sb.append(", isDashLiveStream=");
        sb.append(this.dashLiveStream);
        sb.append(')');
        return sb.toString();
    }
}
