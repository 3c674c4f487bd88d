/*
 * Turns a parsed VMAP XML tree into a VmapDocument. parseVmap checks the root element, reads the
 * version, hands each vmap:AdBreak child to parseAdBreak and keeps only the text of each top-level
 * extension. parseAdBreak and its private helpers templateType and timeOffset throw on bad input
 * instead of returning errors, so they rely on parseVmap's runCatching to turn any throw into
 * VmapParsingError. A wrong root name is the only VmapSchemaError.
 */
package app.vast.parser

import ads.vast.model.AdBreak
import ads.vast.model.AdPayload
import ads.vast.model.AdSource
import ads.vast.model.AdTagUri
import ads.vast.model.BreakType
import ads.vast.model.CustomAdData
import ads.vast.model.CustomTemplate
import ads.vast.model.End
import ads.vast.model.ExplicitTime
import ads.vast.model.Extension
import ads.vast.model.HandlerBase
import ads.vast.model.Percent
import ads.vast.model.Seconds
import ads.vast.model.Start
import ads.vast.model.SupportedTemplateType
import ads.vast.model.TrackingEvent
import ads.vast.model.TrackingEventType
import app.vast.TimeOffsetParser
import errors.VmapErrorCode
import parsing.attribute
import parsing.attributeOrNull
import parsing.childOrNull
import parsing.children
import result.Err
import result.Ok
import result.Result
import xml.XmlNode

/** A VMAP document: its version, its ad breaks and its extensions. */
data class VmapDocument(val version: Double, val adBreaks: List<AdBreak>, val extensions: List<Extension>)

/** Reads a VMAP document tree ([XmlNode]) into the VMAP model (package ads.vast.model). */
class VmapParser {
  companion object {
    @JvmStatic
    fun parseVmap(node: XmlNode): Result<VmapDocument, VmapErrorCode> {
      // Any throw inside, such as a non-numeric version or an unmatched value in any one break,
      // turns the whole document into VmapParsingError, so no partial result is returned.
      return runCatching {
        if (node.name != "vmap:VMAP") {
          Err(VmapErrorCode.VmapSchemaError)
        } else {
          val version = node.attribute("version").toDouble()
          val adBreaks = node.children("vmap:AdBreak").map { VmapParser.parseAdBreak(it) }
          val extensions = node.childOrNull("vmap:Extensions")?.children("vmap:Extension")?.map { Extension(it.text) } ?: emptyList()

          Ok(VmapDocument(version, adBreaks, extensions))
        }
      }.getOrElse { Err(VmapErrorCode.VmapParsingError) }
    }

    /**
     * One `vmap:AdBreak`. A missing or unknown timeOffset or breakType, or an unknown tracking
     * event, throws, which parseVmap turns into a parsing error.
     */
    @JvmStatic
    fun parseAdBreak(node: XmlNode): AdBreak {
      val breakTypes = ArrayList<Any>()
      // The attribute is split on commas and trimmed, so "preroll, midroll" gives two entries.
      // first throws when a value matches no BreakType, and duplicates are kept.
      node.attribute("breakType").split(',').map { it.trim() }.forEach { value ->
        breakTypes.add(BreakType.entries.first { it.value == value })
      }
      // allowMultipleAds defaults to true when absent, while followRedirects stays null.
      // toBooleanStrict throws on any text other than exactly true or false.
      val source = node.childOrNull("vmap:AdSource")?.let { adSource ->
        AdSource(
          adSource.attributeOrNull("id"),
          adSource.attributeOrNull("allowMultipleAds")?.toBooleanStrict() ?: true,
          adSource.attributeOrNull("followRedirects")?.toBooleanStrict(),
          adSource.childOrNull("vmap:VASTAdData")?.children?.firstOrNull(),
          adSource.childOrNull("vmap:AdTagURI")?.let { AdTagUri(templateType(it), it.text) },
          adSource.childOrNull("vmap:CustomAdData")?.let { CustomAdData(templateType(it), it.text) }
        )
      }
      val trackingEvents = node.childOrNull("vmap:TrackingEvents")
        ?.children("vmap:Tracking")
        ?.map { tracking -> TrackingEvent(TrackingEventType.entries.first { it.value == tracking.attribute("event") }, tracking.text) }
        ?: emptyList()
      val extensions = ArrayList<Extension>()
      node.childOrNull("vmap:Extensions")?.children("vmap:Extension")?.forEach { extensions.add(Extension(it.text)) }
      return AdBreak(
        timeOffset(node.attribute("timeOffset")),
        breakTypes,
        node.attributeOrNull("breakId"),
        node.attributeOrNull("repeatAfter")?.let { TimeOffsetParser.parseTimeOffset(it) },
        source,
        trackingEvents,
        extensions
      )
    }

    private fun templateType(node: XmlNode): HandlerBase {
      // A value that matches a supported template type gives that entry, and any other value is
      // kept as a CustomTemplate.
      val value = node.attribute("templateType")
      return SupportedTemplateType.entries.firstOrNull { it.value == value } ?: CustomTemplate(value)
    }

    /**
     * Checks run in order: the literals start and end, then a percent suffix, then a # prefix.
     * Anything else goes to TimeOffsetParser and is wrapped as Seconds.
     */
    private fun timeOffset(value: String): AdPayload = when {
      value == "start" -> Start
      value == "end" -> End
      // "25%" gives Percent(0.25).
      value.endsWith("%") -> Percent(value.dropLast(1).toDouble() / 100)
      // "#3" gives ExplicitTime(3), and text after # that is not an integer throws.
      value.startsWith("#") -> ExplicitTime(value.drop(1).toInt())
      else -> Seconds(TimeOffsetParser.parseTimeOffset(value))
    }
  }
}
