package galvezo

import ui.NamedUi

/**
 * An interstitial whose [name] is the URL of its single asset (an HLS interstitial's asset URI);
 * InterstitialAdLoader builds one ad from it.
 */
class AssetSource(name: String) : NamedUi(name)
