/*
 * One class implements several callback interfaces, and the variant given at construction picks
 * the branch each method takes. Methods that do not read variant behave the same for every
 * instance. The methods share no state besides variant, and none needs to be called in any order.
 */
package app.auth

import app.log.Logger2
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ExecutorService

/**
 * Groups several small callbacks; [variant] selects the behaviour of each one.
 */
class SwitchDispatcher(val variant: Int) : ti.a, j5.g_2, R3.r_2, R5.n_2, O7.j {

    /**
     * Variant 6 gives a one-element array of O2.c_2, and every other variant gives P2.b_2.
     */
    fun createExtractorArray(): Array<J2.o_2> = when (variant) {
        6 -> arrayOf<J2.o_2>(O2.c_2())
        else -> arrayOf<J2.o_2>(P2.b_2())
    }

    /**
     * A non-ExecutorService argument throws ClassCastException. shutdown lets tasks already queued
     * finish but accepts no new ones.
     */
    override fun accept(executor: Any?) {
        (executor as ExecutorService).shutdown()
    }

    /**
     * Variants 8 to 10 pass value on, while 11 and every other variant call a no-argument method
     * and drop value.
     */
    override fun b(handler: R3.q, value: R3.s_2) {
        when (variant) {
            8 -> handler.f(value)
            9 -> handler.c(value)
            10 -> handler.d(value)
            11 -> handler.b()
            else -> handler.e()
        }
    }

    /**
     * Only variant 17 uses W3C, and all others use DATADOG with the same arguments.
     */
    fun create(index: Int, start: Int, end: Int, text: CharSequence): Any = when (variant) {
        17 -> Rc.g_2(Rc.d_2.W3C, index, text, start, end)
        else -> Rc.g_2(Rc.d_2.DATADOG, index, text, start, end)
    }

    /**
     * Variant 21 returns c unchanged.
     */
    fun convertChar(c: Char): Char = when (variant) {
        21 -> c
        22 -> Rc.g_2.c(c)
        else -> Rc.g_2.b(c)
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Reflection failures propagate to the caller. The FLAC constructor takes an int, but the MIDI
     * one takes no arguments.
     */
    fun getExtractorConstructor(): Constructor<*>? = when (variant) {
        // The FLAC extractor is only offered when its native library is available.
        13 -> if (true == Class.forName("com.bitmovin.media3.decoder.flac.FlacLibrary")
                .getMethod("isAvailable").invoke(null)
        ) {
            Class.forName("com.bitmovin.media3.decoder.flac.FlacExtractor").asSubclass(R5.k_2::class.java)
                .getConstructor(Int::class.javaPrimitiveType)
        } else {
            null
        }
        else -> Class.forName("com.bitmovin.media3.decoder.midi.MidiExtractor").asSubclass(R5.k_2::class.java)
            .getConstructor()
    }

    /**
     * Only variant 0 uses the RMC tag, and every other variant logs under the SFR tag.
     */
    override fun g(message: String) {
        when (variant) {
            0 -> Logger2.log("RmcClient-HTTP", message)
            1 -> Logger2.log("SfrClient-HTTP", message)
            else -> Logger2.log("SfrClient-HTTP", message)
        }
    }

    override fun l(source: Q6.p_2, value: String) {
        // Nothing to do.
    }

    override fun a(): Array<R5.k_2> = when (variant) {
        26 -> arrayOf<R5.k_2>(S5.a(0))
        else -> arrayOf<R5.k_2>(W5.c_2())
    }
}
