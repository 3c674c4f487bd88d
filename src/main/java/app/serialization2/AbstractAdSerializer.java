/*
 * Turns ad domain objects into surrogates and encodes those. The variant field picks the path.
 * When it is 0, serialize maps an AdBreak into an AdBreakSurrogate. Otherwise it maps a
 * PlaylistItem into a LinearAdSurrogate. Either way it hands the surrogate to that surrogate's own
 * serializer, so the written structure is the surrogate's. The descriptor built in the constructor
 * carries the event type's qualified name and the matching surrogate descriptor as a type
 * parameter.
 */
package app.serialization2;

import ads.model.AdBreak;
import ads.model.AdTagUrlHolder;
import java.util.List;
import ads.model2.PlaylistItem;
import kotlin.NotImplementedError;
import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlin.Unit;
import kotlin.reflect.KClass;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public abstract class AbstractAdSerializer implements KSerializer {

   // 0 handles ad breaks, any other value linear ads
   public final int variant;
   /**
    * Class-kind descriptor with no elements of its own; the surrogate descriptor is attached only
    * as a type parameter.
    */
   public final SerialDescriptor descriptor;


   public AbstractAdSerializer(KClass eventType, int variant) {
      this.variant = variant;
      switch (variant) {
         case 1: {
            // String.valueOf turns a missing qualified name into the text "null", so the blank
            // check below rejects only empty or whitespace names.
            String serialName = String.valueOf(eventType.getQualifiedName());
            SerialDescriptor[] typeParameters = new SerialDescriptor[]{LinearAdSurrogate.Companion.serializer().getDescriptor()};
            if (StringsKt.isBlank(serialName)) {
               throw new IllegalArgumentException("Blank serial names are prohibited");
            }
            // Variant 1 wraps the linear-ad surrogate descriptor; every other value falls to the
            // default branch and wraps the ad-break one.
            this.descriptor = SerialDescriptorsKt.buildClassSerialDescriptor(serialName, typeParameters, builder -> Unit.INSTANCE);
            return;
         }
         default: {
            String serialName = String.valueOf(eventType.getQualifiedName());
            SerialDescriptor[] typeParameters = new SerialDescriptor[]{AdBreakSurrogate.Companion.serializer().getDescriptor()};
            if (StringsKt.isBlank(serialName)) {
               throw new IllegalArgumentException("Blank serial names are prohibited");
            }
            this.descriptor = SerialDescriptorsKt.buildClassSerialDescriptor(serialName, typeParameters, builder -> Unit.INSTANCE);
            return;
         }
      }
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return this.descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      switch (this.variant) {
         case 0: {
            AdBreak adBreak = (AdBreak) value;
            AdBreakSurrogate surrogate = new AdBreakSurrogate(adBreak.getId(), adBreak.getScheduleTime(), (List) adBreak.getAds(), adBreak.getReplaceContentDuration());
            encoder.encodeSerializableValue((KSerializer)AdBreakSurrogate.Companion.serializer(), surrogate);
            return;
         }
         default: {
            PlaylistItem item = (PlaylistItem) value;
            // getData must return an AdTagUrlHolder, otherwise this cast throws
            // ClassCastException.
            LinearAdSurrogate surrogate = new LinearAdSurrogate(item.getWidth(), item.getHeight(), item.isLinear(), item.getId(), item.getMediaFileUrl(), item.getClickThroughUrl(), (AdTagUrlHolder) item.getData(), item.getDuration(), item.getStartTime(), item.getTimeRange());
            encoder.encodeSerializableValue((KSerializer)LinearAdSurrogate.Companion.serializer(), surrogate);
            return;
         }
      }
   }

   /**
    * Decoding is rejected for both variants, so instances can only be used to write values.
    */
   @Override
   public final Object deserialize(Decoder decoder) {
      switch (this.variant) {
         case 0:
            throw new NotImplementedError("Deserializing AdBreak not implemented");
         default:
            throw new NotImplementedError("Deserializing DefaultLinearAd not implemented");
      }
   }
}
