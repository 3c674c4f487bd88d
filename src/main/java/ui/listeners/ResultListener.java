/*
 * Callback interface that hands an UploadResult to its single onResult method.
 */
package ui.listeners;

import values.UploadResult;

public interface ResultListener
{
    void onResult(final UploadResult result);
}
