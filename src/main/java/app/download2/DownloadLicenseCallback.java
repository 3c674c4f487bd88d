/*
 * Reacts to player license events for the download service, with the branch chosen by kind. Kind 0
 * handles an Error, and any other kind handles a LicenseValidated event. For error codes with
 * ordinal 1 or 2 it clears the shared DownloadManagers.licenseGranted flag, posts a license-error
 * notification when the owner has a channel id, and asks the service to stop if idle. On
 * validation it copies the owner's grant state into that flag and sends the service an INIT intent
 * to reinitialise it. Both branches read context, service and channel id from the owner and return
 * Unit.
 */
package app.download2;

import app.compose.lambda.HandlerCacheWrapper;
import app.download.bitmovin.BaseDownloadService;
import app.downloads.DownloadManagers;
import app.playback.events.Error;
import app.playback.events.LicenseValidated;
import hg.Unit;
import r5.x_2;
import y1.k_2;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

public final class DownloadLicenseCallback implements Function1 {
    /**
     * Selects the branch in invoke: 0 for Error events, any other value for LicenseValidated
     * events.
     */
    public final int kind;
    public final HandlerCacheWrapper owner;

    public DownloadLicenseCallback(HandlerCacheWrapper c, int kind) {
        this.kind = kind;
        this.owner = c;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        HandlerCacheWrapper owner = this.owner;
        switch (this.kind) {
            case 0:
                Error error = (Error) obj;
                error.getClass();
                // Only ordinals 1 and 2 count as a denied license; every other error code leaves
                // the flag and the service untouched and just returns Unit.
                switch (error.code.ordinal()) {
                    case 1:
                    case 2:
                        DownloadManagers.licenseGranted = false;
                        String channelId = (String) owner.notificationChannelId;
                        // Without a channel id no notification is built, but the idle-stop below
                        // still runs.
                        if (channelId != null) {
                            Context context = (Context) owner.context;
                            k_2 builder = new k_2(context, channelId);
                            builder.r.icon = 2131230903;
                            builder.e = k_2.b("License Error");
                            x_2 style = new x_2();
                            style.b = k_2.b("Player license was denied");
                            builder.c(style);
                            Notification notification = builder.a();
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                            notificationManager.getClass();
                            // The same fixed id is used for both notify and cancel, so a new
                            // license notification replaces an earlier one instead of stacking.
                            if (notification != null) {
                                notificationManager.notify(795081, notification);
                            } else {
                                notificationManager.cancel(795081);
                            }
                        }
                        ((BaseDownloadService) owner.service).stopServiceIfIdle();
                        return unit;
                    default:
                        return unit;
                }

            default:
                ((LicenseValidated) obj).getClass();
                HashMap hashMap = DownloadManagers.managers;
                // The flag is recomputed from the owner instead of being set to true, so it
                // reflects whatever isLicenseGranted reports at this moment.
                DownloadManagers.licenseGranted = owner.isLicenseGranted();
                BaseDownloadService serviceFactory = (BaseDownloadService) owner.service;
                Class<?> serviceClass = serviceFactory.getClass();
                Context context = (Context) owner.context;
                Intent intent = new Intent(context, serviceClass).setAction("com.bitmovin.media3.exoplayer.downloadService.action.INIT");
                intent.getClass();
                // A refused start surfaces as IllegalStateException, which is logged and not
                // rethrown, so a failed reinit still leaves the flag updated above.
                try {
                    serviceFactory.startService(intent);
                } catch (IllegalStateException e) {
                    j5.b_2.e("Bitmovin", "Could not reinit downloadService, after granted license");
                    e.printStackTrace();
                }
                return unit;
        }
    }
}
