package app.carousel2

/**
 * Button of a popup dialog or type of a call to action; the name is what DialogSpecs writes to its
 * parcel and reads back, and what the backend sends as a call to action's type.
 */
enum class ConsentAction {
    blocage_dialog_enable_consent,
    blocage_dialog_fermer,
    j_aime,
    j_aime_retirer,
    lien,
    ma_liste,
    ma_liste_retirer,
    regarder,
    reprendre,
    retour,
    se_connecter,
    settings,
    unknown;

    companion object {
        /** The action a call-to-action type names; unknown for any other type. */
        fun parse(type: String?): ConsentAction = values().firstOrNull { it.name == type } ?: unknown
    }
}
