package media

/** The XML text could not be read into an [xml.XmlNode] tree. */
class XmlParsingException(message: String?, cause: Throwable?) : Exception(message, cause)
