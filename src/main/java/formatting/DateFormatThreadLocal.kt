package formatting

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One date formatter per thread, as SimpleDateFormat is not thread-safe. Kind 4 is the
 * "yyyy-MM-dd HH:mm:ss" timestamp of analytics events.
 */
class DateFormatThreadLocal(private val kind: Int) : ThreadLocal<Any?>() {
    override fun initialValue(): Any? = when (kind) {
        4 -> SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE)
        else -> null
    }
}
