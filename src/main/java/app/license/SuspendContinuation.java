/*
 * Continuation that re-enters LicenseManager.fetchLicense: invokeSuspend stores the incoming
 * result, sets the top bit of resultFlags and calls fetchLicense again with null and itself.
 */
package app.license;


public final class SuspendContinuation extends c_2 {
    public int resultFlags;
    public Object result;
    public final LicenseManager owner;

    public SuspendContinuation(LicenseManager owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return LicenseManager.fetchLicense(this.owner, null, this);
    }
}
