/*
 * Immutable holder for five tracing batch settings with field-wise equality. equals compares all
 * five fields, hashCode feeds them in the same order through the Enums mixing helpers with a
 * constant false after useProxy, and toString prints them under the name Configuration with
 * useLocalEncryption always shown as false.
 */
package tracing;

import hashing.Enums;

import util.StringBuilderUtil;

public final class Configuration2 extends UiHost {
    public final int batchProcessingLevel;
    public final long batchSize;
    public final long batchUploadFrequency;
    public final boolean trackErrors;
    public final boolean useProxy;

    public Configuration2(boolean z, long j, long j2, boolean z2, int i) {
        this.trackErrors = z;
        this.batchSize = j;
        this.batchUploadFrequency = j2;
        this.useProxy = z2;
        this.batchProcessingLevel = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Configuration2)) {
            return false;
        }
        Configuration2 configuration2 = (Configuration2) obj;
        return this.trackErrors == configuration2.trackErrors && this.batchSize == configuration2.batchSize && this.batchUploadFrequency == configuration2.batchUploadFrequency && this.useProxy == configuration2.useProxy && this.batchProcessingLevel == configuration2.batchProcessingLevel;
    }

    public final int hashCode() {
        // A new field must be added both here and in equals, or equal objects could hash
        // differently; the literal false enters every hash the same way, matching the fixed
        // useLocalEncryption=false in toString.
        return Integer.hashCode(this.batchProcessingLevel) + Enums.mixBoolean(Enums.mixBoolean(Enums.mixLong(Enums.mixLong(Boolean.hashCode(this.trackErrors) * 31, 31, this.batchSize), 31, this.batchUploadFrequency), 31, this.useProxy), 31, false);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Configuration(trackErrors=");
        sb.append(this.trackErrors);
        sb.append(", batchSize=");
        sb.append(this.batchSize);
        sb.append(", batchUploadFrequency=");
        sb.append(this.batchUploadFrequency);
        sb.append(", useProxy=");
        sb.append(this.useProxy);
        sb.append(", useLocalEncryption=false, batchProcessingLevel=");
        return StringBuilderUtil.appendIntAndFinish(sb, this.batchProcessingLevel, ")");
    }
}
