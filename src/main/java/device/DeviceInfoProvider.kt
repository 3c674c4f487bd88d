/*
 * Supplies device facts for reporting and tells registered listeners whether the device is a
 * phone, tablet or TV. The context constructor classifies the device and enables buildDeviceInfo.
 * That method measures the display, probing physical TV resolution through display modes, system
 * properties or a Sony model check, then detects Fire OS devices and packs the results into a
 * CueEventSurrogateCompanion. The no-argument constructor instead holds a weakly keyed listener
 * set used by addListener, removeListener and markReady. Calling a method meant for the other form
 * fails its cast.
 */
package device

import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Display
import app.dto.serializers.DeviceType
import deviceinfo.DeviceInfoListener
import deviceinfo.DeviceInfoSource
import platform.TimeUtils
import java.util.Collections
import java.util.WeakHashMap

class DeviceInfoProvider : DeviceInfoSource {

    /**
     * Set from the context in one constructor, and markReady can later turn it on.
     */
    private var isTv = false
    private var isTablet = false

    // The listener set, or the context when built from one.
    private val target: Any

    constructor() {
        // Keys are held weakly, so a listener that nothing else references can drop out of the set
        // without removeListener.
        target = Collections.newSetFromMap(WeakHashMap<DeviceInfoListener, Boolean>())
    }

    constructor(context: Context) {
        target = context
        isTv = TimeUtils.isTv(context)
        // A TV is never a tablet. Otherwise a smallest width of 600 dp or more counts as a tablet,
        // so 600 is a tablet and 599 a phone.
        isTablet =
            !TimeUtils.isTv(context) &&
            context.resources.configuration.smallestScreenWidthDp >= 600
    }

    /**
     * Keeps the mode with the largest physical width greater than output's current width, taking
     * that mode's height with it. From (0,0) with modes 1920x1080 and 3840x2160 the result is
     * 3840x2160, and output is untouched when no mode is wider.
     */
    private fun findLargestMode(defaultDisplay: Display, output: Point) {
        val supportedModes = defaultDisplay.supportedModes
        if (supportedModes.isEmpty()) return
        for (displayMode in supportedModes) {
            if (displayMode.physicalWidth > output.x) {
                output.x = displayMode.physicalWidth
                output.y = displayMode.physicalHeight
            }
        }
    }

    private fun getSystemProperty(str: String): String {
        try {
            // Reads the hidden SystemProperties.get(String) through reflection. Any exception,
            // including a missing class or method, is logged and yields an empty string.
            val cls = Class.forName("android.os.SystemProperties")
            val invoke = cls.getMethod("get", *arrayOf<Class<*>>(String::class.java))
                .invoke(cls.javaClass, *arrayOf<Any>(str))

            return invoke as String
        } catch (e: Exception) {
            Log.e("D2.d", "Failed to read system property $str", e)
            return ""
        }
    }

    fun buildDeviceInfo(): CueEventSurrogateCompanion {
        val appContext = target as Context
        val displayWidth: Int
        val displayHeight: Int
        val displayManager =
            appContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?

        if (displayManager != null) {
            val displayMetrics = appContext.resources.displayMetrics
            val realWidth: Int = displayMetrics.widthPixels
            val realHeight: Int = displayMetrics.heightPixels

            val defaultDisplay = displayManager.getDisplay(Display.DEFAULT_DISPLAY)

            // On TVs, look up the physical display size instead of the one reported by the API.
            if (defaultDisplay != null && isTv) {
                val output = Point()
                // From API level S the display modes are used directly. Older versions try a
                // vendor or system property first, chosen by whether the level is at least P.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    findLargestMode(defaultDisplay, output)
                } else {
                    val systemProperty = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> getSystemProperty("vendor.display-size")
                        else -> getSystemProperty("sys.display-size")
                    }

                    // system property value is in WxH format.
                    var found = false
                    if (!systemProperty.isNullOrEmpty()) {
                        val sizes = TextUtils
                            .split(
                                systemProperty.trim(),
                                "x"
                            )
                        try {
                            // Only exactly two positive integers are accepted. " 3840x2160" trims
                            // and splits to 3840 and 2160, while "1920x1080x2", "0x1080" or
                            // non-numeric parts leave found false.
                            if (sizes.size == 2) {
                                val width = sizes[0].toInt()
                                val height = sizes[1].toInt()
                                if (width > 0 && height > 0) {
                                    output.x = width
                                    output.y = height
                                    found = true
                                }
                            }
                        } catch (e: NumberFormatException) {
                        }
                    }

                    // Sony BRAVIA panels with the qfhd hardware feature are treated as 4K.
                    if (!found &&
                        Build.MANUFACTURER == "Sony" &&
                        Build.MODEL.startsWith("BRAVIA") &&
                        appContext.packageManager.hasSystemFeature("com.sony.dtv.hardware.panel.qfhd")
                    ) {
                        output.x = 3840
                        output.y = 2160
                    }

                    // in case all above ways failed to find resolution, use another way to
                    // attempt to find the actual resolution.
                    if (output.x <= 0 || output.y <= 0) {
                        findLargestMode(defaultDisplay, output)
                    }
                }

                // Fall back to the display metrics when no physical size was found.
                displayWidth = if (output.x > 0 && output.y > 0) output.x else realWidth
                displayHeight = if (output.x > 0 && output.y > 0) output.y else realHeight
            } else {
                displayWidth = realWidth
                displayHeight = realHeight
            }
        } else {
            // Without a DisplayManager both dimensions are reported as 0.
            displayWidth = 0
            displayHeight = 0
        }

        // TV is checked before tablet, and a phone leaves the type null.
        val deviceType: DeviceType? = when {
            isTv -> DeviceType.TV
            isTablet -> DeviceType.Tablet
            // default value
            else -> null
        }

        val packageManager = appContext.packageManager
        var deviceOsName: String? = null
        var deviceOsVersion: String? = null
        var deviceTypeOverride: DeviceType? = null

        // Kindle devices report an Amazon manufacturer and a model starting with "KF".
        val model: String? = Build.MODEL
        val isKindle = "Amazon".equals(Build.MANUFACTURER, ignoreCase = true) &&
            model != null && model.startsWith("KF", ignoreCase = true)

        // Either the Fire TV feature flag or a Kindle model marks the device as Fire OS. The
        // version is bucketed by API level: 30 and up gives ">=8", 28 to 29 gives "7", and
        // anything older gives "6".
        if (packageManager.hasSystemFeature("amazon.hardware.fire_tv") || isKindle) {
            deviceOsName = "Fire OS"
            deviceOsVersion = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> ">=8"
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> "7"
                else -> "6"
            }
            // The override is Tablet for a Kindle, TV when the Fire TV feature is present, and
            // otherwise the base type. It is only ever set on Fire OS devices.
            deviceTypeOverride = when {
                isKindle -> DeviceType.Tablet
                else -> {
                    // The Fire TV system feature marks the device as a TV.
                    if (packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
                        DeviceType.TV
                    } else {
                        deviceType
                    }
                }
            }
        }

        val cache = TimeUtils.cache

        // Height is passed before width. A null override falls back to deviceType, and the type
        // value is null when neither is set.
        return CueEventSurrogateCompanion(
            isTv,
            appContext.resources.configuration.locales[0].toString(),
            appContext.packageName,
            displayHeight,
            displayWidth,
            deviceOsName,
            deviceOsVersion,
            (deviceTypeOverride ?: deviceType)?.value
        )
    }

    /**
     * A new listener gets an immediate callback for the current classification, checked tablet
     * first, then TV, then phone.
     */
    override fun addListener(listener: DeviceInfoListener) {
        (target as MutableSet<DeviceInfoListener>).add(listener)

        if (isTablet) {
            listener.onTablet()
        } else if (isTv) {
            listener.onTv()
        } else {
            listener.onPhone()
        }
    }

    override fun removeListener(listener: DeviceInfoListener) {
        (target as MutableSet<DeviceInfoListener>).remove(listener)
    }

    /**
     * Marks the device as a TV and notifies each current listener. Iterating a copy leaves the
     * loop unaffected if a listener adds or removes itself during onTv. isTablet is not cleared,
     * so later addListener calls still report a tablet if it was set.
     */
    fun markReady() {
        isTv = true
        (target as MutableSet<DeviceInfoListener>).toList().forEach { it.onTv() }
    }
}
