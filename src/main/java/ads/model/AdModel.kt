package ads.model

/**
 * The player's advertising part as the player hands it out (PlayerImpl.adModel, its loaded
 * bundle's adModel or the player's fallback). No file of the first commit calls a member on it,
 * so it declares none.
 */
interface AdModel
