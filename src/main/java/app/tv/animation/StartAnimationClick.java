/*
 * Click listener that starts its AnimatorSet on every click; kind 0 and any other kind behave
 * alike.
 */
package app.tv.animation;

import android.animation.AnimatorSet;
import android.view.View;

public final class StartAnimationClick implements View.OnClickListener {
    public final AnimatorSet animators;
    public final int kind;

    public StartAnimationClick(AnimatorSet animatorSet, int kind) {
        this.kind = kind;
        this.animators = animatorSet;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        switch(this.kind) {
            case 0:
                this.animators.start();
                return;
            default:
                this.animators.start();
                return;
        }
    }
}
