/*
 * Single-method interface that maps one object to another through apply.
 */
package app.fn;

public interface Transformer {
    Object apply(Object input);
}
