/*
 * Wraps one deferred formatted-log call: on invoke it puts the message in a one-element array and
 * passes it to k0_2.w, with the format and the string in the data's field c, returning what that
 * call returns.
 */
package app.logging3;

import com.google.android.gms.internal.atv_ads_framework.k0_2;

import kotlin.jvm.functions.Function0;

public final class LogFormatTask implements Function0 {
    public final int kind;
    public final k0_2 $data;
    public final String $format;
    public final Object $message;

    /**
     * Nothing is read until invoke, so a change to the data's field c before then is seen.
     */
    public LogFormatTask(k0_2 data, String str, Object obj, int i) {
        this.kind = i;
        this.$data = data;
        this.$format = str;
        this.$message = obj;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so kind does not change the result.
        switch (this.kind) {
            case 0:
                String str = (String) this.$data.c;
                Object[] objArr = {this.$message};
                return k0_2.w(str, this.$format, objArr);
            default:
                String str2 = (String) this.$data.c;
                Object[] objArr2 = {this.$message};
                return k0_2.w(str2, this.$format, objArr2);
        }
    }
}
