/*
 * Holds a single VrPlayerBinding, fixed once at construction.
 */
package app.vr;

public final class SourceHolder {
    public final VrPlayerBinding source;

    public SourceHolder(VrPlayerBinding source) {
        this.source = source;
    }
}
