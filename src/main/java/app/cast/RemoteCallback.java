/*
 * Subclasses RemoteMediaClient.Callback without overriding anything, so every callback keeps the
 * base behaviour.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class RemoteCallback extends RemoteMediaClient.Callback {
}
