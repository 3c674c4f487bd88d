package galvezo

import ui.NamedUi

/**
 * An interstitial whose [name] is the URL of an asset list (an HLS interstitial's asset list URI);
 * InterstitialAdLoader fetches the list and builds one ad per asset.
 */
class AssetListSource(name: String) : NamedUi(name)
