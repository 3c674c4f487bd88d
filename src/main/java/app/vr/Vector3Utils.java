/*
 * Builds new ViewingDirection values without changing the inputs: copyVector copies pitch, roll
 * and yaw, and addVectors sums them component by component, so (10, 0, 5) plus (2, 1, -5) gives
 * (12, 1, 0).
 */
package app.vr;

import app.selection.ServiceLocator;

import geometry.ViewingDirection;

public abstract class Vector3Utils {
    public static final ServiceLocator SERVICE_LOCATOR = new ServiceLocator(1);

    public static ViewingDirection copyVector(ViewingDirection vector) {
        return new ViewingDirection(vector.pitch, vector.roll, vector.yaw);
    }

    public static ViewingDirection addVectors(ViewingDirection first, ViewingDirection second) {
        return new ViewingDirection(first.pitch + second.pitch,
                first.roll + second.roll,
                first.yaw + second.yaw);
    }
}
