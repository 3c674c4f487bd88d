/*
 * Turns the callback-based Didomi SDK startup into a suspend call: create waits until the SDK
 * reports ready or an error. The TV notice id is chosen from the current environment flavor, and
 * getItems lists no other providers.
 */
package com.velnemex.ethanol.common.initializer

import android.app.Application
import android.content.Context
import android.util.Log
import app.config.EnvironmentFlavor
import app.config.OperatorFlavor
import app.di.AppComponent
import app.entrypoint.AppSettingsEntryPoint
import app.flavor.Environment
import app.provider.DataProvider
import dagger.hilt.android.EntryPointAccessors
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Initializes the Didomi SDK.
 */
class DidomiInitializer : DataProvider {
    override fun getItems(): List<Class<out DataProvider>> =
        emptyList()

    /**
     * suspendCoroutine resumes the caller once: onReady resumes with Unit, while onError and the
     * catch block resume with an exception. If neither callback ever fires, create never returns.
     */
    override suspend fun create(context: Context) = suspendCoroutine<Unit> { continuation ->
            val appSettings = (EntryPointAccessors.fromApplication(context, AppSettingsEntryPoint::class.java) as AppComponent).appSettings
            val operator = OperatorFlavor.current
            val didomi = Didomi.getInstance()
            didomi.setLogLevel(Log.INFO)

            try {
                // If applicationContext is not an Application, the ClassCastException is caught
                // below and handed to the caller.
                val application = context.applicationContext as Application
                val environment = EnvironmentFlavor.current
                didomi.initialize(
                    application,
                    DidomiInitializeParameters(
                        apiKey = "YOUR_DIDOMI_API_KEY",
                        tvNoticeId = when (environment) {
                            // Only PREPROD gets the first notice id; every other environment value
                            // gets the second.
                            Environment.PREPROD -> "YOUR_DIDOMI_TV_NOTICE_ID_1"
                            else -> "YOUR_DIDOMI_TV_NOTICE_ID_2"
                        },
                        androidTvEnabled = true,
                    )
                )

                didomi.onReady { continuation.resume(Unit) }
                didomi.onError {
                    continuation.resumeWithException(IllegalStateException("Error while initializing the Didomi SDK"))
                }
            } catch (e: Exception) {
                // The exception is logged and then passed through the continuation, so the caller
                // of create receives it.
                Log.e("DidomiInitializer", "Error while initializing the Didomi SDK", e)
                continuation.resumeWithException(e)
            }
        }
}
