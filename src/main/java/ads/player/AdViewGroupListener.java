/*
 * Callback that receives the ViewGroup set for showing ads.
 */
package ads.player;

import android.view.ViewGroup;

public interface AdViewGroupListener {
    void onAdViewGroupChanged(ViewGroup viewGroup);
}
