package xml

/**
 * One element of a parsed XML document: its qualified name, its attributes in document order, its
 * text (the trimmed concatenation of its text and CDATA children, empty when it has none) and its
 * child elements in document order.
 */
class XmlNode(
    @JvmField val name: String,
    @JvmField val attributes: List<XmlAttribute>,
    @JvmField val text: String,
    @JvmField val children: ArrayList<XmlNode>
) {
    override fun toString(): String = "XmlNode(name=$name, attributes=$attributes, text=$text, children=$children)"
}
