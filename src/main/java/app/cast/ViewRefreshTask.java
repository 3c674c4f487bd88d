/*
 * A Runnable whose kind picks one small job. Kinds 0 and 1 null-check the current ShaderProgram.
 * Kind 2 walks the items of the MappingEntry from AndroidComposeView.h() while holding the lock of
 * the object h() returns. Kind 3 throws IllegalStateException, kind 4 does nothing, and any other
 * kind reads a static field.
 */
package app.cast;

import android.os.Build;

import androidx.compose.ui.platform.AndroidComposeView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import vector.MappingEntry;

import render.ShaderProgram;

public final class ViewRefreshTask implements Runnable {
    /**
     * CastAvailability posts 0 from stopCastSession and 1 from startCastSession.
     */
    public final int kind;

    public ViewRefreshTask(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ShaderProgram.getCurrent().getClass();
                return;
            }
            case 1: {
                ShaderProgram.getCurrent().getClass();
                return;
            }
            case 2: {
                synchronized (AndroidComposeView.h()) {
                    // On API level 30 and above, every view's root is passed to G without any
                    // check.
                    if (Build.VERSION.SDK_INT >= 30) {
                        final MappingEntry views = AndroidComposeView.h();
                        final Object[] items = views.items;
                        // The loop stops at the size field, not items.length, so array slots past
                        // size are never read.
                        for (int size = views.size, i = 0; i < size; ++i) {
                            AndroidComposeView.G(((AndroidComposeView)items[i]).getRoot());
                        }
                    }
                    else {
                        // older releases need the layout-bounds flag re-read for every view
                        final MappingEntry views2 = AndroidComposeView.h();
                        final Object[] items2 = views2.items;
                        for (int size2 = views2.size, j = 0; j < size2; ++j) {
                            final AndroidComposeView androidComposeView = (AndroidComposeView)items2[j];
                            final boolean showLayoutBounds = androidComposeView.getShowLayoutBounds();
                            AndroidComposeView.Companion.getClass();
                            androidComposeView.setShowLayoutBounds(androidx.compose.ui.platform.l_2.a());
                            // Here G runs only for views whose showLayoutBounds value changed
                            // after being reset, for example false before and true after.
                            if (showLayoutBounds != androidComposeView.getShowLayoutBounds()) {
                                AndroidComposeView.G(androidComposeView.getRoot());
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                // A task built with kind 3 always fails on whichever thread runs it.
                throw new IllegalStateException("Unsupported Bitmovin Player UI used. Please use any Bitmovin Player UI 3.x.");
            }
            case 4: {
                break;
            }
            default: {
                final int value = AlarmManagerSchedulerBroadcastReceiver.a_6;
                break;
            }
        }
    }
}
