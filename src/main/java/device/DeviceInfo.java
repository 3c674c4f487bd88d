package device;

import android.os.Build;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The device's model and device names, read once on first use. A null build value reads as
 * "unknown", as VideoRenderer's surface-workaround check compares them.
 */
public final class DeviceInfo {

    public static final Lazy details = LazyKt.lazy(() -> {
        Map<String, String> names = new LinkedHashMap<>();
        names.put("model", Build.MODEL != null ? Build.MODEL : "unknown");
        names.put("device", Build.DEVICE != null ? Build.DEVICE : "unknown");
        return names;
    });

    private DeviceInfo() {
    }
}
