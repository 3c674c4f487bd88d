/*
 * Packs four unrelated callbacks into one Function1, with mode choosing how the three untyped
 * fields are cast and used. Modes 0 and 1 return Unit, while mode 2 returns a DisposeActions
 * object and the last mode returns whatever FragmentNavigator.c returns.
 */
package app.banner

import androidx.navigation.compose.DialogNavigator
import androidx.navigation.fragment.FragmentNavigator
import app.content.ContentViewModel
import app.dispose.DisposeActions
import app.model2.ListSection
import app.model2.PageCta
import app.tracking.ItemTracking
import kotlin.jvm.internal.Ref

/**
 * Rappels regroupés, choisis par [mode] :
 * 0 : clic sur un CTA de la section ; 1 : mise à jour d'une animation ;
 * 2 : affichage d'une entrée de dialogue ; autre : rappel du cycle de vie d'un fragment.
 */
class NavigationCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Int,
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? = when (mode) {

        0 -> {
            val cta = input as PageCta
            val section = second as ListSection
            // The section must hold at least one tag; its first tag is both tracked and supplies
            // isParentalLocked as the isFavorite argument of toggleLike.
            val item = section.tags[0]
            val contentViewModel = first as ContentViewModel
            ItemTracking.track(contentViewModel.tracker.items, item)
            (third as LikeHandler).toggleLike(cta, section.tags[0].isParentalLocked)
            Unit
        }

        1 -> {
            val scope = input as v.j
            val animatable = first as v.c_2
            v.d_2.q(scope, animatable.c)
            val valueState = scope.e
            val clamped = v.c_2.a(animatable, valueState.value)
            // Only when the clamped value differs is it written to both states, a() called on the
            // scope and the shared BooleanRef set to true; an unchanged value leaves all three
            // alone.
            if (clamped != valueState.value) {
                animatable.c.b.value = clamped
                (second as v.l_2).b.value = clamped
                scope.a()
                (third as Ref.BooleanRef).element = true
            }
            Unit
        }

        2 -> {
            input as f0.G_2
            val entry = second as v3.i_2
            val entries = first as q0.q
            // The entry is appended before the DisposeActions object over the same list is built.
            entries.add(entry)
            DisposeActions(third as DialogNavigator, entry, entries, 6)
        }

        else -> {
            val owner = input as androidx.lifecycle.B
            FragmentNavigator.c(
                first as FragmentNavigator,
                second as androidx.fragment.app.E_2,
                third as v3.i_2,
                owner,
            )
        }
    }
}
