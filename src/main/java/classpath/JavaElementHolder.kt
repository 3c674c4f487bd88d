/*
 * Wraps a JavaElement as a SourceElement, printing the holder's class name before the element.
 */
package classpath

import javamodel.JavaElement
import source.SourceElement

class JavaElementHolder(val javaElement: JavaElement) : SourceElement {
    override fun toString(): String {
        return JavaElementHolder::class.java.name + ": " + javaElement
    }
}
