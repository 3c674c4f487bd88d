/*
 * Decodes one metadata section into a Metadata object, with the kind field picking one of two
 * parsers for every call. The AIT parser walks the section bit by bit. For each application it
 * reads a control code and scans its descriptors, and it emits an AitEntry only when both a URL
 * base and a URL extension were found. The other parser reads two null-terminated strings, two
 * unsigned 32-bit numbers and the remaining bytes into a single EventMessage. A null result means
 * the section held nothing usable.
 */
package app.ait;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.SimpleMetadataDecoder;
import androidx.media3.extractor.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public final class SectionParser extends SimpleMetadataDecoder {
    // 0 selects the AIT section parser, any other value the metadata parser
    public final int kind;

    public SectionParser(int kind) {
        this.kind = kind;
    }

    @Override
    protected final Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer byteBuffer) {
        switch (this.kind) {
            case 0:
                return parseAitSection(byteBuffer);
            default:
                return parseMetadataSection(byteBuffer);
        }
    }

    private static Metadata parseAitSection(ByteBuffer byteBuffer) {
        // Only sections whose first byte is 116 are parsed
        if (byteBuffer.get() != 116) {
            return null;
        }
        // The bit reader starts again at the array's first byte, so the 12 bits skipped next cover
        // the first byte and four more bits before the 12-bit section length.
        ParsableBitArray bits = new ParsableBitArray(byteBuffer.array(), byteBuffer.limit());
        bits.skipBits(12);
        int sectionLength = bits.readBits(12);
        // Section length counts the bytes after its own field, and subtracting 4 stops the loop
        // before the section's last four bytes; a length of 100 read at byte 3 gives an end of 99.
        int sectionEnd = (bits.getBytePosition() + sectionLength) - 4;
        // Skips 44 fixed bits, then a block whose 12-bit length gives its byte count, then 16 more
        // bits, which leaves the reader at the first application entry.
        bits.skipBits(44);
        bits.skipBytes(bits.readBits(12));
        bits.skipBits(16);
        ArrayList arrayList = new ArrayList<>();
        // Each pass reads one application: 48 skipped bits, the 8-bit control code, 4 skipped
        // bits, then the 12-bit length of its descriptor loop, turned into an absolute end
        // position.
        while (bits.getBytePosition() < sectionEnd) {
            bits.skipBits(48);
            int controlCode = bits.readBits(8);
            bits.skipBits(4);
            int descriptorsLength = bits.readBits(12);
            int descriptorsEnd = bits.getBytePosition() + descriptorsLength;
            String urlBase = null;
            String urlExtension = null;
            while (bits.getBytePosition() < descriptorsEnd) {
                int tag = bits.readBits(8);
                int length = bits.readBits(8);
                // The end is fixed before the body is read, so the jump below lands on the next
                // descriptor however much of this body was consumed.
                int descriptorEnd = bits.getBytePosition() + length;
                // Tag 2 carries the URL base, tag 21 the URL extension
                if (tag == 2) {
                    // A 16-bit protocol id and one skipped byte come first, and only protocol id 3
                    // is searched for a URL base.
                    int protocolId = bits.readBits(16);
                    bits.skipBits(8);
                    if (protocolId == 3) {
                        // Reads length-prefixed ASCII bases, each followed by a count of
                        // length-prefixed strings that are skipped; when several bases appear, the
                        // last one wins.
                        while (bits.getBytePosition() < descriptorEnd) {
                            int baseLength = bits.readBits(8);
                            Charset charset = StandardCharsets.US_ASCII;
                            byte[] bArr = new byte[baseLength];
                            bits.readBytes(bArr, 0, baseLength);
                            urlBase = new String(bArr, charset);
                            int extensionCount = bits.readBits(8);
                            for (int n = 0; n < extensionCount; n++) {
                                bits.skipBytes(bits.readBits(8));
                            }
                        }
                    }
                } else if (tag == 21) {
                    byte[] bArr = new byte[length];
                    bits.readBytes(bArr, 0, length);
                    // A later tag 21 descriptor overwrites an earlier extension.
                    urlExtension = new String(bArr, StandardCharsets.US_ASCII);
                }
                // Realigning to the descriptor end skips unknown tags and any unread bytes.
                bits.setPosition(descriptorEnd * 8);
            }
            bits.setPosition(descriptorsEnd * 8);
            // A base of ab and an extension of cd give the URL abcd; if either part is missing, no
            // entry is added for that application.
            if (!(urlBase == null || urlExtension == null)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(urlBase);
                stringBuilder.append(urlExtension);
                arrayList.add(new AitEntry(controlCode, stringBuilder.toString()));
            }
        }
        // A section with no complete application yields null rather than empty Metadata.
        if (arrayList.isEmpty()) {
            return null;
        }
        return new Metadata(arrayList);
    }

    private static Metadata parseMetadataSection(ByteBuffer byteBuffer) {
        ParsableByteArray reader = new ParsableByteArray(byteBuffer.array(), byteBuffer.limit());
        String firstString = reader.readNullTerminatedString();
        // getClass throws NullPointerException on a null string, so a section that ends before
        // either string fails instead of giving an entry.
        firstString.getClass();
        String secondString = reader.readNullTerminatedString();
        secondString.getClass();
        // Each number is four bytes read as unsigned and held in a long.
        long firstNumber = reader.readUnsignedInt();
        long secondNumber = reader.readUnsignedInt();
        // The payload copies every byte after the two numbers up to the buffer limit and is empty
        // if none remain.
        byte[] payload = Arrays.copyOfRange(reader.getData(), reader.getPosition(), reader.limit());
        return new Metadata(new Metadata.Entry[] {new EventMessage(firstString, secondString, firstNumber, secondNumber, payload)});
    }
}
