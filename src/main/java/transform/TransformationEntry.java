/*
 * Pairs a Transformation with the source and output classes it converts between, all fixed at
 * construction.
 */
package transform;

public final class TransformationEntry {
    public final Transformation transformation;
    public final Class outputClass;
    public final Class sourceClass;

    public TransformationEntry(Class sourceClass, Class outputClass, Transformation transformation) {
        this.sourceClass = sourceClass;
        this.outputClass = outputClass;
        this.transformation = transformation;
    }
}
