// Stand-in for the Didomi consent SDK's callback type (io.didomi.sdk.functionalinterfaces), which
// no registry serves here.
package io.didomi.sdk.functionalinterfaces;

public interface DidomiCallable {
    void call();
}
