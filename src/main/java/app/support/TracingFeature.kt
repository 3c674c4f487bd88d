/*
 * Runs a feature named "tracing" that starts with a default exporter. Calling d builds a real
 * exporter from the SDK core's logger, a new request factory and a writer config holding storage,
 * then sets initialized. Calling f only clears that flag and keeps the exporter.
 */
package app.support

import android.content.Context

import app.util5.D_2

import hg.p_2

import java.util.concurrent.atomic.AtomicBoolean

class TracingFeature(
    @JvmField val sdkCore: na.a,
    @JvmField val storage: h6.d_2,
) : ha.d_2 {

    @JvmField
    var exporter: Nc.b_2 = Nc.a()

    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmField
    val name: String = "tracing"

    @JvmField
    val tracer: p_2 = D_2.r(Qb.c_2(29, this))

    @JvmField
    val priority: ja.c_2 = ja.c_2.d

    override fun a(): ja.c_2 {
        return priority
    }

    override fun c(): ia.c_2 {
        // Casts the tracer's value to ia.c_2 each time it is called.
        return tracer.value as ia.c_2
    }

    override fun d(appContext: Context) {
        val core = sdkCore
        val internalLogger = core.t()
        val requestFactory = v2.h_2()
        val writerConfig = rb.g_2()
        writerConfig.a = storage
        val handler = c_2(internalLogger)
        exporter = uc.a(core, requestFactory, writerConfig, handler, internalLogger)
        // The flag is set only after the exporter has been replaced.
        initialized.set(true)
    }

    override fun f() {
        initialized.set(false)
    }

    override fun getName(): String {
        return name
    }
}
