/*
 * Callback interface that hands an UploadConfig to its single onEvent method.
 */
package ui.listeners;

import values.UploadConfig;

public interface EventListener2
{
    void onEvent(final UploadConfig config);
}
