/*
 * Packs several UI actions behind one no-argument function: kind picks the branch, and that branch
 * casts the four untyped arguments to the types it needs, so a wrong argument order fails with a
 * ClassCastException when invoked. Kinds 0, 1 and 2 return Unit; any other kind returns whatever
 * the navigator call returns.
 */
package app.search

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.fragment.app.E_2
import androidx.navigation.fragment.FragmentNavigator
import app.login2.ContentRestrictions
import app.login2.LoginLauncher
import app.nav.HostController
import app.nav.NavEntry
import app.nav.NavRequest
import app.ads.loader.AdLoaderCallback
import app.logging2.ConsentHolder
import app.items.ItemRepository
import app.items.ItemWithPayload
import app.items.StoreState
import app.login.SpeechLauncherHolder

/**
 * Exécute l'action choisie par [kind]
 */
class ActionRunner(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val kind: Int
) : () -> Any? {
    /**
     * Reorders its arguments into the slots that kind 1 reads: the activity goes to arg1, the flag
     * to arg2, the host controller to arg3 and the consent holder to arg4.
     */
    constructor(activity: Activity, hostController: HostController, consentHolder: ConsentHolder, state: MutableState<Boolean>) : this(activity, state, hostController, consentHolder, 1)

    override fun invoke(): Any? = when (kind) {
        // kind = 1
        1 -> {
            (arg2 as MutableState<Boolean>).let {
                // The flag blocks a second login launch: it is set before launching and is passed
                // on to both the callback and the dispatching task.
                if (!it.value) {
                    it.value = true
                    val activity = arg1 as Activity
                    LoginLauncher.launchLoginFlow(
                        activity as ComponentActivity,
                        arg3 as HostController,
                        ContentRestrictions(5, false, (arg4 as ConsentHolder).enabled),
                        AdLoaderCallback(it, 5),
                        null,
                        null,
                        DispatchingTask(arg3,
                            arg4,
                            it,
                            11))
                }
            }
            Unit
        }
        // kind = 0
        0 -> {
            val state1 = arg2 as MutableState<Boolean>
            // Both flags are raised before launching, and only the first is lowered again if no
            // speech recognizer activity exists.
            state1.value = true
            val state2 = arg3 as MutableState<Boolean>
            state2.value = true
            val holder = arg1 as SpeechLauncherHolder

            val intent =
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                    putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                    )
                    putExtra(
                        RecognizerIntent.EXTRA_PROMPT,
                        (arg4 as Context).getString(2132017868)
                    )
                }

            try {
                // A launcher that is still null raises IllegalStateException, which this catch
                // does not handle, so it reaches the caller.
                holder.launcherHolder.launcher?.launch(intent) ?: error("Launcher has not been initialized")
            } catch (e: ActivityNotFoundException) {
                Log.e("TVSearch", "La recherche vocale n'est pas disponible sur cet appareil", e)
                state1.value = false
            }
            Unit
        }
        // kind = 2
        2 -> {
            val entry = arg2 as ItemWithPayload
            // Nothing changes when both bounds already match; e.g. stored 0 and 20 with new 0 and
            // 40 rebuild the store state, flag the owner for refresh and mark the entry pending.
            if (arg1 != entry.startValue || arg3 != entry.endValue) {
                entry.startValue = arg1 as Number
                entry.endValue = arg3 as Number
                entry.state = StoreState(
                    arg4 as ItemRepository, entry.payload, entry.startValue, entry.endValue, null)
                entry.owner.refresh.value = true
                entry.isFinished = false
                entry.isPending = true
            }
            Unit
        }
        else -> {
            FragmentNavigator.h(arg1 as NavEntry, arg2 as NavRequest, arg3 as FragmentNavigator, arg4 as E_2)
        }
    }
}
