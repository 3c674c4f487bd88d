package xml

/** One attribute of an [XmlNode]. */
data class XmlAttribute(@JvmField val name: String, @JvmField val value: String)
