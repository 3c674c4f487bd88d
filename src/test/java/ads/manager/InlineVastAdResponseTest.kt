package ads.manager

import ads.model2.Ima
import ads.player.AdvertisingContext
import android.app.Application
import android.util.Xml
import app.vast.parser.VmapParser
import java.io.StringWriter
import media.XmlDocumentParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Ok

/**
 * A VMAP break with inline VAST: the VAST document travels in the IMA source's advertising context
 * and is written back out, as ImaAdsLoader does, as the ad response handed to IMA.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InlineVastAdResponseTest {
    @Test
    fun inlineVastIsSentWholeAsTheAdResponse() {
        val vmap = """
            <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
              <vmap:AdBreak timeOffset="start" breakType="linear">
                <vmap:AdSource id="s"><vmap:VASTAdData>
                  <VAST version="3.0"><Ad id="inline"><InLine><AdSystem version="1">stub</AdSystem>
                    <Creatives><Creative><Linear><Duration>00:00:03</Duration><MediaFiles>
                      <MediaFile delivery="progressive" type="video/mp4" width="640" height="360"><![CDATA[http://stub/media/ad.mp4]]></MediaFile>
                    </MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>
                </vmap:VASTAdData></vmap:AdSource>
              </vmap:AdBreak>
            </vmap:VMAP>""".trimIndent()
        val node = (VmapParser.parseVmap(XmlDocumentParser().parse(vmap)) as Ok).value.adBreaks.single().source!!.vastAdData!!
        val ima = Ima("http://stub/ads/tag", 5.0, 10.0, AdvertisingContext(node))

        val writer = StringWriter()
        val serializer = Xml.newSerializer()
        serializer.setOutput(writer)
        serializer.startDocument("UTF-8", null)
        XmlNodeWriter.write(ima.bitmovinAdvertisingContext!!.node!!, serializer)
        serializer.endDocument()

        val response = writer.toString()
        // The VAST element itself is sent, not the VMAP wrapper around it, with its attributes,
        // text and CDATA content.
        assertTrue(response.contains("<VAST version=\"3.0\">"))
        assertEquals(node.toString(), XmlDocumentParser().parse(response).toString())
    }
}
