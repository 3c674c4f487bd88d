package parsing

import xml.XmlNode

/** The first child element named [name], or null. */
fun XmlNode.childOrNull(name: String): XmlNode? = children.firstOrNull { it.name == name }

/** The first child element named [name]; a missing one throws IllegalStateException. */
fun XmlNode.child(name: String): XmlNode =
    childOrNull(name) ?: error("Missing child element `$name` in `${this.name}`")

/** Every child element named [name], in document order. */
fun XmlNode.children(name: String): List<XmlNode> = children.filter { it.name == name }

/** The value of the attribute [name], or null. */
fun XmlNode.attributeOrNull(name: String): String? = attributes.firstOrNull { it.name == name }?.value

/** The value of the attribute [name]; a missing one throws IllegalStateException. */
fun XmlNode.attribute(name: String): String =
    attributeOrNull(name) ?: error("Missing attribute `$name` in `${this.name}`")
