/*
 * Writes a DefaultOverlayAd by copying its size, id, URLs and data into an OverlayAdSurrogate and
 * delegating to that surrogate's serializer; decoding throws NotImplementedError.
 */
package app.serialization2;

import ads.model2.DefaultOverlayAd;
import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class DefaultOverlayAdSerializer implements KSerializer {

   public static final DefaultOverlayAdSerializer INSTANCE = new DefaultOverlayAdSerializer();
   public static final SerialDescriptor descriptor;

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      DefaultOverlayAd ad = (DefaultOverlayAd) value;
      // Only these six properties reach the output; anything else on the ad is dropped.
      OverlayAdSurrogate surrogate = new OverlayAdSurrogate(ad.getWidth(), ad.getHeight(), ad.getId(), ad.getMediaFileUrl(), ad.getClickThroughUrl(), ad.getData());
      encoder.encodeSerializableValue((KSerializer)OverlayAdSurrogate.Companion.serializer(), surrogate);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      throw new NotImplementedError("Deserializing DefaultOverlayAd not implemented");
   }

   static {
      // Reuses the surrogate's descriptor, so the reported shape matches what serialize actually
      // writes.
      descriptor = (SerialDescriptor)OverlayAdSurrogate.Companion.serializer().getDescriptor();
   }
}
