/*
 * A mutable collection of Element backed by a LinkedHashSet, so duplicates are dropped and
 * iteration follows insertion order. Every operation delegates to that public set, which callers
 * may also modify directly.
 */
package app.login2

class ElementSet : MutableCollection<Element> {
    val elements = LinkedHashSet<Element>()

    override val size: Int get() = elements.size
    override fun isEmpty(): Boolean = elements.isEmpty()
    override fun iterator(): MutableIterator<Element> = elements.iterator()
    override fun add(element: Element): Boolean = elements.add(element)
    override fun remove(element: Element): Boolean = elements.remove(element)
    override fun addAll(elements: Collection<Element>): Boolean = this.elements.addAll(elements)
    override fun clear() = elements.clear()
    override fun contains(element: Element): Boolean = elements.contains(element)
    override fun containsAll(elements: Collection<Element>): Boolean = this.elements.containsAll(elements)
    /**
     * Converting the argument with toSet makes membership checks hash lookups even when a list is
     * passed.
     */
    override fun removeAll(elements: Collection<Element>): Boolean = this.elements.removeAll(elements.toSet())
    override fun retainAll(elements: Collection<Element>): Boolean = this.elements.retainAll(elements.toSet())
}
