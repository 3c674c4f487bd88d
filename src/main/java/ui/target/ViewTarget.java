/*
 * Declares what a target exposes: its current request, size callbacks, a placeholder drawable and
 * delivery of a ready resource.
 */
package ui.target;

import android.graphics.drawable.Drawable;

public interface ViewTarget extends V9.d_2 {
    void addSizeCallback(Y9.d_2 callback);

    void clearRequest();

    void setRequest(Y9.d_2 request);

    Y9.b_2 getRequest();

    void onResourceReady(Object obj);

    void removeSizeCallback(Y9.d_2 callback);

    void setPlaceholder(Drawable drawable);
}
