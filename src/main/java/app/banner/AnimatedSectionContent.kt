/*
 * Draws the details of a featured program inside a box whose height depends on isLarge and which
 * is pushed down by topPadding. The invoke casts its four untyped arguments to a scope, nullable
 * immersive data, a composer and an integer of change flags. It then builds the box modifier, sets
 * up a layout node through the composer, and emits ProgramDetails only when data is present, so
 * with null data the box stays empty.
 */
package app.banner

import androidx.compose.foundation.layout.b0_2
import app.model2.PageItemImmersiveData
import app.ui.screen.ProgramScreens

/**
 * Contenu animé affichant les informations du programme mis en avant.
 */
class AnimatedSectionContent(
    val topPadding: Float,
    val isLarge: Boolean,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, data: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scope as u.l_2
        val immersiveData = data as PageItemImmersiveData?
        val composer = composerArg as f0.r_2
        val changed = (changedArg as Number).toInt()
        val modifierCompanion = s0.n_2.a
        val fill = b0_2.a
        val isLarge = this.isLarge
        val height = if (isLarge) 265f else 239.5f
        val modifier = androidx.compose.foundation.layout.e_2.r(b0_2.c(fill, height), topPadding, 0.0f, 0.0f, 0.0f, 14)

        // Création du nœud de mise en page (Box) contenant les détails
        val measurePolicy = androidx.compose.foundation.layout.o_2.d(s0.c_2.a, false)
        val keyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = s0.a.c(composer, modifier)
        val factory = O0.g_2.b
        composer.e0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.o0()
        }
        f0.b_2.w(composer, measurePolicy, O0.g_2.e)
        f0.b_2.w(composer, localMap, O0.g_2.d)
        val setKeyHash = O0.g_2.f
        // The hash step runs on the S branch, or when O() no longer matches the hash of T taken
        // above.
        if (composer.S || composer.O() != keyHash) {
            q0.u_2.t(keyHash, composer, keyHash, setKeyHash)
        }
        f0.b_2.w(composer, materialized, O0.g_2.c)

        val boxScope = androidx.compose.foundation.layout.s_2.a
        // a0 is called before the null check and p(false) after it, so both run even when
        // immersiveData is null.
        composer.a0(-563476450)
        if (immersiveData != null) {
            ProgramScreens.ProgramDetails(
                boxScope.a(modifierCompanion, s0.c_2.g),
                immersiveData,
                isLarge,
                composer,
                changed and 0x70,
            )
        }
        composer.p(false)
        composer.p(true)
        return Unit
    }
}
