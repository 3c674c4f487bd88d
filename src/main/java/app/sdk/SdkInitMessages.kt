/*
 * Supplies fixed SDK initialization log messages as no-argument functions returning text. One
 * message covers repeated initialization, and the other covers failing to create an instance ID.
 */
package app.sdk

public sealed class SdkInitMessages : () -> String {
    public object ALREADY_INITIALIZED : SdkInitMessages() {
        override fun invoke(): String {
            return "The Datadog library has already been initialized."
        }
    }

    public object INSTANCE_ID_FAILURE : SdkInitMessages() {
        override fun invoke(): String {
            return "Cannot create SDK instance ID, stopping SDK initialization."
        }
    }
}
