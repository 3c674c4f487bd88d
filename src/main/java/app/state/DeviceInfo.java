/*
 * Value holder pairing a device model with the ad surrogate TV, which is not stored and is the
 * same for every instance. Equality compares only the model, using ==. hashCode and toString fold
 * TV in alongside the model.
 */
package app.state;

public final class DeviceInfo {
    public final DeviceModel model;

    public DeviceInfo(DeviceModel deviceModel) {
        LinearAdSurrogate linearAdSurrogate = LinearAdSurrogate.TV;
        this.model = deviceModel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DeviceInfo) {
                DeviceInfo deviceInfo = (DeviceInfo) obj;
                deviceInfo.getClass();
                LinearAdSurrogate linearAdSurrogate = LinearAdSurrogate.TV;
                if (this.model == deviceInfo.model) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as TV.hash * 31 + model.hash, so model must be non-null here.
        return this.model.hashCode() + (LinearAdSurrogate.TV.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DeviceInfo(type=" + LinearAdSurrogate.TV + ", model=" + this.model + ")";
    }
}
