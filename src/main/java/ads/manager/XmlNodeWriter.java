/*
 * Serializes an XmlNode tree depth-first with no namespace: start tag, attributes, non-empty text,
 * each child in list order, then end tag.
 */
package ads.manager;

import xml.XmlAttribute;
import xml.XmlNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlSerializer;

public final class XmlNodeWriter {

  /** Writes {@code node} and its whole subtree to {@code serializer}. */
  public static void write(XmlNode node, XmlSerializer serializer) throws IOException {
    serializer.startTag(null, node.name);

    // Attributes go first because XmlSerializer accepts attribute() only directly after startTag.
    Iterator attributeIterator = ((Iterable) node.attributes).iterator();
    while (attributeIterator.hasNext()) {
      XmlAttribute attribute = (XmlAttribute) attributeIterator.next();
      serializer.attribute(null, attribute.name, attribute.value);
    }

    String text = node.text;
    // Empty text is skipped; text must be non-null, or length() throws.
    if (text.length() > 0) {
      serializer.text(text);
    }

    Iterator childIterator = ((ArrayList) node.children).iterator();
    while (childIterator.hasNext()) {
      write((XmlNode) childIterator.next(), serializer);
    }

    serializer.endTag(null, node.name);
  }
}
