/*
 * Writes an ad item in one of two surrogate shapes, chosen by how many sources it has. One source
 * becomes a surrogate holding the position and that source's tag. Any other count becomes a
 * surrogate holding the position and a list of tag wrappers. The reported descriptor is always the
 * single-source surrogate's descriptor.
 */
package app.serialization2;

import java.util.ArrayList;

import ads.model.AdItem;
import ads.model.AdSource;

import kotlin.NotImplementedError;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class AdItemSerializer implements KSerializer {
    public static final AdItemSerializer INSTANCE;
    public static final SerialDescriptor descriptor;
    
    static {
        INSTANCE = new AdItemSerializer();
        // This descriptor is fixed when the class loads and does not change with the shape that
        // serialize picks.
        descriptor = SingleSourceAdItemSurrogate.Companion.serializer().getDescriptor();
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return AdItemSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        final AdItem adItem = (AdItem) value;
        final AdSource[] sources = adItem.getSources();
        // a single source is written in the flat form, several as a list of urls
        if (sources.length == 1) {
            encoder.encodeSerializableValue(SingleSourceAdItemSurrogate.Companion.serializer(), new SingleSourceAdItemSurrogate(adItem.getPosition(), sources[0].getTag()));
        }
        else {
            // A zero-length sources array also takes this branch and produces an empty list, while
            // two sources produce a list of two AdItemPropertyUrl entries in array order.
            final ArrayList<AdItemPropertyUrl> list = new ArrayList<AdItemPropertyUrl>(sources.length);
            for (final AdSource adSource : sources) {
                list.add(new AdItemPropertyUrl(adSource.getTag()));
            }
            encoder.encodeSerializableValue(MultiSourceAdItemSurrogate.Companion.serializer(), new MultiSourceAdItemSurrogate(adItem.getPosition(), list));
        }
    }
    
    @Override
    public final AdItem deserialize(final Decoder decoder) {
        throw new NotImplementedError("Deserialization of AdItem not implemented");
    }
}
