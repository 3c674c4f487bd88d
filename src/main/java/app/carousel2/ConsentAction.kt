package app.carousel2

/**
 * Button of a popup dialog; the name is what DialogSpecs writes to its parcel and reads back.
 */
enum class ConsentAction {
    blocage_dialog_enable_consent,
    blocage_dialog_fermer,
    j_aime,
    j_aime_retirer,
    retour,
    se_connecter,
    settings,
    unknown,
}
