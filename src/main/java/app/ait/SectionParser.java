package app.ait;

import J2.K_2;

import Ke.d_2;

import app.ui.screen.H_2;
import app.ui.screen.I_2;

import j5.r_2;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Parses one section buffer; kind, fixed at construction, picks the format for every call.
 */
public final class SectionParser extends d_2 {
    // 0 selects the AIT section parser, any other value the metadata parser
    public final int kind;

    public SectionParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final I_2 k(a6.a inputBuffer, ByteBuffer byteBuffer) {
        switch (this.kind) {
            case 0:
                return parseAitSection(byteBuffer);
            default:
                return parseMetadataSection(byteBuffer);
        }
    }

    /**
     * Returns null when the first byte is not 116 or no entry has both URL parts.
     */
    private static I_2 parseAitSection(ByteBuffer byteBuffer) {
        // Only sections whose first byte is 116 are parsed
        if (byteBuffer.get() != 116) {
            return null;
        }
        K_2 bits = new K_2(byteBuffer.array(), byteBuffer.limit(), 3, (byte) 0);
        bits.u(12);
        int sectionLength = bits.i(12);
        // The end is measured from the length field; the last 4 bytes of the section are excluded
        // from the entry loop.
        int sectionEnd = (bits.f() + sectionLength) - 4;
        bits.u(44);
        bits.v(bits.i(12));
        bits.u(16);
        ArrayList arrayList = new ArrayList<>();
        // Each entry carries an 8-bit control code and a 12-bit length for its descriptor loop.
        while (bits.f() < sectionEnd) {
            bits.u(48);
            int controlCode = bits.i(8);
            bits.u(4);
            int descriptorsLength = bits.i(12);
            int descriptorsEnd = bits.f() + descriptorsLength;
            String urlBase = null;
            String urlExtension = null;
            while (bits.f() < descriptorsEnd) {
                int tag = bits.i(8);
                int length = bits.i(8);
                int descriptorEnd = bits.f() + length;
                // Tag 2 carries the URL base, tag 21 the URL extension
                if (tag == 2) {
                    int protocolId = bits.i(16);
                    bits.u(8);
                    // Only protocol id 3 supplies a URL base; other protocols leave urlBase
                    // unchanged.
                    if (protocolId == 3) {
                        // If several bases appear, the last one read wins.
                        while (bits.f() < descriptorEnd) {
                            int baseLength = bits.i(8);
                            Charset charset = StandardCharsets.US_ASCII;
                            byte[] bArr = new byte[baseLength];
                            bits.l(baseLength, bArr);
                            urlBase = new String(bArr, charset);
                            int extensionCount = bits.i(8);
                            for (int n = 0; n < extensionCount; n++) {
                                bits.v(bits.i(8));
                            }
                        }
                    }
                } else if (tag == 21) {
                    byte[] bArr = new byte[length];
                    bits.l(length, bArr);
                    urlExtension = new String(bArr, StandardCharsets.US_ASCII);
                }
                // Positioning by descriptorEnd, not by bytes consumed, passes over unknown tags
                // and unread remainders alike.
                bits.r(descriptorEnd * 8);
            }
            bits.r(descriptorsEnd * 8);
            // Entries lacking either part are dropped. Base "app/" and extension "start" give the
            // URL "app/start".
            if (!(urlBase == null || urlExtension == null)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(urlBase);
                stringBuilder.append(urlExtension);
                arrayList.add(new AitEntry(controlCode, stringBuilder.toString()));
            }
        }
        // An empty result is reported as null, not as an empty I_2.
        if (arrayList.isEmpty()) {
            return null;
        }
        return new I_2(arrayList);
    }

    /**
     * Layout: two strings, two numbers, then all remaining bytes as the payload.
     */
    private static I_2 parseMetadataSection(ByteBuffer byteBuffer) {
        r_2 reader = new r_2(byteBuffer.limit(), byteBuffer.array());
        String firstString = reader.v();
        // getClass() throws NullPointerException if the string is null.
        firstString.getClass();
        String secondString = reader.v();
        secondString.getClass();
        long firstNumber = reader.u();
        long secondNumber = reader.u();
        byte[] payload = Arrays.copyOfRange(reader.a, reader.b, reader.c);
        return new I_2(new H_2[] {new c6.a(firstString, secondString, firstNumber, secondNumber, payload)});
    }
}
