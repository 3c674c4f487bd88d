/*
 * Holds one frame's timing figures as mutable public fields, with value-based equals, hashCode and
 * toString. All three methods visit the fields in the same order, droppedFrames first and
 * displayRefreshRate last, so a new field has to be added to each of them to keep equal objects
 * hashing alike and printing fully.
 */
package metrics;

import hashing.HashCodes;

public final class FrameMetricsData {
    /**
     * This field has no initializer, so it starts at 0.0, just as droppedFrames starts at 0; every
     * other field is set to zero or false explicitly.
     */
    public double displayRefreshRate;
    public int droppedFrames;
    public long unknownDelayDuration = 0;
    public long inputHandlingDuration = 0;
    public long animationDuration = 0;
    public long layoutMeasureDuration = 0;
    public long drawDuration = 0;
    public long syncDuration = 0;
    public long commandIssueDuration = 0;
    public long swapBuffersDuration = 0;
    public long totalDuration = 0;
    public long deadline = 0;
    public long intendedVsyncTimestamp = 0;
    public long vsyncTimestamp = 0;
    public long gpuDuration = 0;
    public boolean firstDrawFrame = false;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FrameMetricsData)) {
            return false;
        }
        FrameMetricsData frameMetricsData = (FrameMetricsData) obj;
        // The refresh rate uses Double.compare rather than ==, so two NaN rates count as equal
        // while 0.0 and -0.0 do not, which matches how Double.hashCode treats them.
        return this.droppedFrames == frameMetricsData.droppedFrames && this.unknownDelayDuration == frameMetricsData.unknownDelayDuration && this.inputHandlingDuration == frameMetricsData.inputHandlingDuration && this.animationDuration == frameMetricsData.animationDuration && this.layoutMeasureDuration == frameMetricsData.layoutMeasureDuration && this.drawDuration == frameMetricsData.drawDuration && this.syncDuration == frameMetricsData.syncDuration && this.commandIssueDuration == frameMetricsData.commandIssueDuration && this.swapBuffersDuration == frameMetricsData.swapBuffersDuration && this.totalDuration == frameMetricsData.totalDuration && this.firstDrawFrame == frameMetricsData.firstDrawFrame && this.intendedVsyncTimestamp == frameMetricsData.intendedVsyncTimestamp && this.vsyncTimestamp == frameMetricsData.vsyncTimestamp && this.gpuDuration == frameMetricsData.gpuDuration && this.deadline == frameMetricsData.deadline && Double.compare(this.displayRefreshRate, frameMetricsData.displayRefreshRate) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from droppedFrames times 31 and folds in the fourteen long and boolean fields one
        // at a time through HashCodes; each step takes the running value, the multiplier 31 and
        // the next field.
        int hash = HashCodes.hashLong(HashCodes.hashLong(HashCodes.hashLong(HashCodes.hashLong(HashCodes.hashBoolean(
                HashCodes.hashLong(HashCodes.hashLong(HashCodes.hashLong(HashCodes.hashLong(HashCodes.hashLong(
                HashCodes.hashLong(HashCodes.hashLong(HashCodes.hashLong(HashCodes.hashLong(
                Integer.hashCode(this.droppedFrames) * 31, 31, this.unknownDelayDuration), 31, this.inputHandlingDuration),
                31, this.animationDuration), 31, this.layoutMeasureDuration), 31, this.drawDuration), 31, this.syncDuration),
                31, this.commandIssueDuration), 31, this.swapBuffersDuration), 31, this.totalDuration), 31, this.firstDrawFrame),
                31, this.intendedVsyncTimestamp), 31, this.vsyncTimestamp), 31, this.gpuDuration), 31, this.deadline);
        // The refresh rate's hash is added last, with no further multiply. Because every field can
        // be changed, an object held in a hash-based set or map must not be altered while it is
        // stored there.
        return Double.hashCode(this.displayRefreshRate) + hash;
    }

    @Override
    public final String toString() {
        // Prints the fields as name=value pairs, in the same order as equals and hashCode, with no
        // units attached.
        StringBuilder sb2 = new StringBuilder("FrameMetricsData(droppedFrames=");
        sb2.append(this.droppedFrames);
        sb2.append(", unknownDelayDuration=");
        sb2.append(this.unknownDelayDuration);
        sb2.append(", inputHandlingDuration=");
        sb2.append(this.inputHandlingDuration);
        sb2.append(", animationDuration=");
        sb2.append(this.animationDuration);
        sb2.append(", layoutMeasureDuration=");
        sb2.append(this.layoutMeasureDuration);
        sb2.append(", drawDuration=");
        sb2.append(this.drawDuration);
        sb2.append(", syncDuration=");
        sb2.append(this.syncDuration);
        sb2.append(", commandIssueDuration=");
        sb2.append(this.commandIssueDuration);
        sb2.append(", swapBuffersDuration=");
        sb2.append(this.swapBuffersDuration);
        sb2.append(", totalDuration=");
        sb2.append(this.totalDuration);
        sb2.append(", firstDrawFrame=");
        sb2.append(this.firstDrawFrame);
        sb2.append(", intendedVsyncTimestamp=");
        sb2.append(this.intendedVsyncTimestamp);
        sb2.append(", vsyncTimestamp=");
        sb2.append(this.vsyncTimestamp);
        sb2.append(", gpuDuration=");
        sb2.append(this.gpuDuration);
        sb2.append(", deadline=");
        sb2.append(this.deadline);
        sb2.append(", displayRefreshRate=");
        sb2.append(this.displayRefreshRate);
        sb2.append(")");
        return sb2.toString();
    }
}
