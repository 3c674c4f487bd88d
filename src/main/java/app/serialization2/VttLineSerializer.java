package app.serialization2;

import media.vtt.VttLine;
import media.vtt.VttLineValue;

/**
 * Writes a VttLine without opening a structure, using VttLine's own descriptor. Decoding always
 * throws.
 */
public final class VttLineSerializer implements Xh.c_2 {
    public static final VttLineSerializer INSTANCE;
    public static final Zh.g_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        VttLineSerializer vttLineSerializer = new VttLineSerializer();
        INSTANCE = vttLineSerializer;
        descriptor = VttLine.Companion.serializer().a();
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        VttLine vttLine = (VttLine) value;

        // A line with a value is written as that value, any other line as "auto"
        if (vttLine instanceof VttLineValue) {
            encoder.i(((VttLineValue) vttLine).value);
        } else {
            encoder.v("auto");
        }
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        throw new hg.j("Deserializing VttLine not implemented", 0);
    }
}
