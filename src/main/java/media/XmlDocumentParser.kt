package media

import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import xml.XmlAttribute
import xml.XmlNode
import java.io.IOException
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

/**
 * Reads an XML document (a VAST or VMAP answer) into an [XmlNode] tree of its root element.
 * Names keep their prefix ("vmap:VMAP"); the text of an element is its text and CDATA content,
 * trimmed.
 */
class XmlDocumentParser {

    @Throws(XmlParsingException::class)
    fun parse(xml: String): XmlNode {
        val document = try {
            val factory = DocumentBuilderFactory.newInstance()
            // No DTDs or external entities: the document comes from an ad server.
            factory.isExpandEntityReferences = false
            factory.newDocumentBuilder().parse(InputSource(StringReader(xml)))
        } catch (e: SAXException) {
            throw XmlParsingException(e.message, e)
        } catch (e: IOException) {
            throw XmlParsingException(e.message, e)
        } catch (e: ParserConfigurationException) {
            throw XmlParsingException(e.message, e)
        }
        return toXmlNode(document.documentElement)
    }

    private fun toXmlNode(element: Element): XmlNode {
        val attributes = ArrayList<XmlAttribute>()
        val attributeNodes = element.attributes
        for (i in 0 until attributeNodes.length) {
            val attribute = attributeNodes.item(i)
            attributes.add(XmlAttribute(attribute.nodeName, attribute.nodeValue))
        }
        val text = StringBuilder()
        val children = ArrayList<XmlNode>()
        for (child in significantChildNodes(element)) {
            when (child.nodeType) {
                Node.ELEMENT_NODE -> children.add(toXmlNode(child as Element))
                Node.TEXT_NODE, Node.CDATA_SECTION_NODE -> text.append(child.nodeValue)
            }
        }
        return XmlNode(element.nodeName, attributes, text.toString().trim(), children)
    }

    companion object {
        /** Child nodes of [node], leaving out blank text nodes. */
        @JvmStatic
        fun significantChildNodes(node: Node): ArrayList<Node> {
            val result = ArrayList<Node>()
            val length = node.childNodes.length
            for (i in 0 until length) {
                val child = node.childNodes.item(i)
                // Only whitespace-only text nodes are dropped. Comments, elements and CDATA sections
                // are kept even when blank.
                if (child.nodeType == Node.TEXT_NODE) {
                    val nodeValue = child.nodeValue
                    if (nodeValue == null || nodeValue.isBlank()) {
                        continue
                    }
                }
                result.add(child)
            }
            return result
        }
    }
}
