/*
 * Lazily supplies one of two values derived from the Context held in holder.value: kind 0 yields
 * the resources' DisplayMetrics, and any other kind yields this app's own PackageInfo. Each invoke
 * call repeats the lookup, and nothing is cached here.
 */
package app.analytics2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.core.SpanSerializer;

public final class ContextLazyProvider implements ug.a {
    public final int kind;
    public final SpanSerializer holder;

    public ContextLazyProvider(SpanSerializer spanSerializer, int i) {
        this.kind = i;
        this.holder = spanSerializer;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Casts holder.value to Context, so a holder carrying anything else throws
                // ClassCastException.
                return ((Context) this.holder.value).getResources().getDisplayMetrics();
            default:
                SpanSerializer spanSerializer = this.holder;
                PackageInfo packageInfo = null;
                try {
                    Context context = (Context) spanSerializer.value;
                    if (Build.VERSION.SDK_INT >= 33) {
                        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), f5.e_2.r());
                    } else {
                        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    mf.f_2 logger = Fi.a.a;
                    Object[] objArr = new Object[0];
                    logger.getClass();
                    mf.f_2.G(objArr);
                }
                // Null comes back when the package name is not found, because the exception is
                // caught and only logged, so callers must handle a null result.
                return packageInfo;
        }
    }
}
