package com.velnemex.ethanol.common.initializer

import android.content.Context
import android.util.Log
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.EntryPointAccessors
import entrypoint.PianoEntryPoint
import app.provider.DataProvider

class PianoInitializer : DataProvider {
    private val logTag = PianoInitializer::class.simpleName

    override fun getItems(): List<Any> = emptyList()

    override suspend fun create(context: Context) {
        // The value returned by settings() is not used.
        EntryPointAccessors.fromApplication(context, PianoEntryPoint::class.java).settings()

        val privacyMode = dg.h_2.m
        // The value passed to the analytics instance created below.
        val configuration = B1.d_2(ag.i_2(), privacyMode, 30)

        // Double-checked creation of the shared consent storage
        val consentsLock = eg.d_2.f
        val appContext = context.applicationContext
        val consentsState = Y7.d_2()
        if (eg.d_2.h == null) {
            synchronized(consentsLock) {
                // Checked again under the lock so that two concurrent callers cannot both create
                // the storage.
                if (eg.d_2.h == null) {
                    val moshi = Moshi.Builder().add(eg.a.a).build()
                    // Generic types are erased at runtime, so each map type is built with
                    // Types.newParameterizedType for Moshi.
                    val purposesAdapter: JsonAdapter<Map<fg.b_2, fg.c_2>> = moshi.adapter(
                        Types.newParameterizedType(Map::class.java, fg.b_2::class.java, fg.c_2::class.java)
                    )
                    val productsAdapter: JsonAdapter<Map<fg.c_2, fg.a>> = moshi.adapter(
                        Types.newParameterizedType(Map::class.java, fg.c_2::class.java, fg.a::class.java)
                    )
                    val preferences = Yb.h_2(appContext.applicationContext)
                    eg.d_2.h = eg.d_2(consentsState, preferences, purposesAdapter, productsAdapter)
                }
            }
        }
        // Reached when creation did not set the storage. Startup then fails instead of going on
        // without consents.
        if (eg.d_2.h == null) {
            throw IllegalStateException("Piano Consent Storage is not initialized! Make sure that you initialize it")
        }
        eg.d_2.h as eg.d_2

        val analyticsContext = context.applicationContext
        val firstCallback = ag.i_2.b
        val secondCallback = ag.i_2.a
        val analyticsLock = ag.g_2.r
        // runCatching turns the missing-storage exception into a null value, so the analytics
        // instance can still be created with null consents.
        val consents = runCatching {
            if (eg.d_2.h == null) {
                throw IllegalStateException("Piano Consent Storage is not initialized! Make sure that you initialize it")
            }
            eg.d_2.h as eg.d_2
        }.getOrNull()

        // Double-checked creation of the analytics instance
        if (ag.g_2.s == null) {
            synchronized(analyticsLock) {
                if (ag.g_2.s == null) {
                    val instance = ag.g_2(
                        analyticsContext.applicationContext,
                        configuration,
                        consents,
                        firstCallback,
                        secondCallback,
                    )
                    // Replaces any earlier process-wide default handler. This runs only when the
                    // instance is first created.
                    Thread.setDefaultUncaughtExceptionHandler(instance.e)
                    ag.g_2.s = instance
                }
            }
        }
        if (ag.g_2.s == null) {
            throw IllegalStateException("Piano Analytics SDK is not initialized! Make sure that you initialize it")
        }
        val analytics = ag.g_2.s!!
        // Runs on every create call and resets this callback to a no-op.
        analytics.q_2.g = { }

        val extendedMode = dg.h_2.o
        extendedMode.c.add("*")
        // ?. skips the add without an error when g has no "*" entry. The same applies to h below.
        extendedMode.g["*"]?.add(dg.l_2("*"))
        extendedMode.h["*"]?.addAll(
            listOf(
                dg.l_2("device_id"),
                dg.l_2("device_recognition"),
                dg.l_2("user_email_hash"),
                dg.l_2("registration_path"),
                dg.l_2("has_an_account"),
            )
        )
        Log.d(logTag, "Piano analytics initialized")
    }
}
