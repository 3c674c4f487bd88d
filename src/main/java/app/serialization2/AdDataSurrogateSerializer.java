/*
 * Encodes and decodes AdDataSurrogate as a fixed 21-element structure describing an ad's media,
 * wrapper chain, advertiser and survey data. The static block creates the single instance and a
 * descriptor whose element order, 0 to 20, is the index contract shared by serialize,
 * childSerializers and deserialize. Element types that are not plain strings, ints or doubles come
 * from the lazily built AdDataSurrogate.childSerializers array, read at the same index as the
 * element. deserialize records each decoded element as one bit in a mask and hands that mask to
 * the surrogate constructor with the values.
 */
package app.serialization2;

import java.util.List;

import ads.manager.AdDeliveryType;
import ads.model.AdSurvey;
import ads.model.AdSystem;
import ads.model.Advertiser;
import ads.model.Creative;
import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AdDataSurrogateSerializer implements GeneratedSerializer {

   /**
    * Shared stateless instance; every companion call returns this same object.
    */
   public static final AdDataSurrogateSerializer INSTANCE;
   /**
    * Holds the 21 element names in index order; all are added as non-optional.
    */
   public static final PluginGeneratedSerialDescriptor descriptor;


   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      // Elements are written in index order, each with the serializer at the same position that
      // childSerializers reports.
      AdDataSurrogate surrogate = (AdDataSurrogate) value;
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      output.encodeNullableSerializableElement(desc, 0, stringSerializer, surrogate.getMimeType());
      IntSerializer intSerializer = IntSerializer.INSTANCE;
      // Integer elements go through a nullable serializer, so a missing bitrate is written as null
      // rather than 0.
      output.encodeNullableSerializableElement(desc, 1, intSerializer, surrogate.getBitrate());
      output.encodeNullableSerializableElement(desc, 2, intSerializer, surrogate.getMinBitrate());
      output.encodeNullableSerializableElement(desc, 3, intSerializer, surrogate.getMaxBitrate());
      output.encodeNullableSerializableElement(desc, 4, stringSerializer, surrogate.getDealId());
      output.encodeNullableSerializableElement(desc, 5, stringSerializer, surrogate.getTraffickingParameters());
      output.encodeNullableSerializableElement(desc, 6, stringSerializer, surrogate.getAdTitle());
      // Lazy entries are resolved with getValue on each use. Index k of this array belongs to
      // element k, and only slots 7 to 10, 12, 14, 16, 19 and 20 are read here.
      Lazy[] serializers = AdDataSurrogate.childSerializers;
      output.encodeNullableSerializableElement(desc, 7, (KSerializer)serializers[7].getValue(), surrogate.getAdSystem());
      // Elements 8 to 10 use encodeSerializableElement, so they are not written through a nullable
      // wrapper, unlike every other element.
      output.encodeSerializableElement(desc, 8, (KSerializer)serializers[8].getValue(), surrogate.getWrapperAdIds());
      output.encodeSerializableElement(desc, 9, (KSerializer)serializers[9].getValue(), surrogate.getWrapperAdSystems());
      output.encodeSerializableElement(desc, 10, (KSerializer)serializers[10].getValue(), surrogate.getWrapperCreativeIds());
      output.encodeNullableSerializableElement(desc, 11, stringSerializer, surrogate.getAdDescription());
      output.encodeNullableSerializableElement(desc, 12, (KSerializer)serializers[12].getValue(), surrogate.getAdvertiser());
      output.encodeNullableSerializableElement(desc, 13, stringSerializer, surrogate.getApiFramework());
      output.encodeNullableSerializableElement(desc, 14, (KSerializer)serializers[14].getValue(), surrogate.getCreative());
      output.encodeNullableSerializableElement(desc, 15, stringSerializer, surrogate.getMediaFileId());
      output.encodeNullableSerializableElement(desc, 16, (KSerializer)serializers[16].getValue(), surrogate.getDelivery());
      output.encodeNullableSerializableElement(desc, 17, stringSerializer, surrogate.getCodec());
      // minSuggestedDuration uses DoubleSerializer directly, not the lazy array.
      output.encodeNullableSerializableElement(desc, 18, DoubleSerializer.INSTANCE, surrogate.getMinSuggestedDuration());
      // "pricing" is always written as null
      output.encodeNullableSerializableElement(desc, 19, (KSerializer)serializers[19].getValue(), null);
      output.encodeNullableSerializableElement(desc, 20, (KSerializer)serializers[20].getValue(), surrogate.getSurvey());
      output.endStructure(desc);
   }

   @Override
   public final KSerializer[] childSerializers() {
      Lazy[] serializers = AdDataSurrogate.childSerializers;
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      IntSerializer intSerializer = IntSerializer.INSTANCE;
      return new KSerializer[]{BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable((KSerializer)intSerializer), BuiltinSerializersKt.getNullable((KSerializer)intSerializer), BuiltinSerializersKt.getNullable((KSerializer)intSerializer), BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable((KSerializer)serializers[7].getValue()), (KSerializer)serializers[8].getValue(), (KSerializer)serializers[9].getValue(), (KSerializer)serializers[10].getValue(), BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable((KSerializer)serializers[12].getValue()), BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable((KSerializer)serializers[14].getValue()), BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable((KSerializer)serializers[16].getValue()), BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable((KSerializer)DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer)serializers[19].getValue()), BuiltinSerializersKt.getNullable((KSerializer)serializers[20].getValue())};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      // Local values start as null and stay null for any element missing from the input; seen
      // tells them apart from an explicit null.
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      Lazy[] serializers = AdDataSurrogate.childSerializers;
      AdSurvey survey = null;
      String[] wrapperAdIds = null;
      AdSystem adSystem = null;
      boolean reading = true;
      // Element i sets bit 1 << i; for example, input holding only mimeType and survey ends with
      // seen = 1 | 1048576 = 1048577.
      int seen = 0;
      String codec = null;
      String mimeType = null;
      Integer bitrate = null;
      Integer maxBitrate = null;
      Integer minBitrate = null;
      String dealId = null;
      String traffickingParameters = null;
      String adTitle = null;
      List wrapperAdSystems = null;
      List wrapperCreativeIds = null;
      String adDescription = null;
      Advertiser advertiser = null;
      String apiFramework = null;
      Creative creative = null;
      String mediaFileId = null;
      AdDeliveryType delivery = null;
      Double minSuggestedDuration = null;

      // Elements may arrive in any order, and the loop ends only when decodeElementIndex returns
      // -1.
      while (reading) {
         int index = input.decodeElementIndex(descriptor);
         int bit;
         switch (index) {
            case -1:
               reading = false;
               // continue skips the mask update below, because no element was read.
               continue;
            case 0:
               // Each nullable decode passes the current value as the previous one, so a repeated
               // key leaves the last occurrence.
               mimeType = (String)input.decodeNullableSerializableElement(descriptor, 0, (KSerializer)StringSerializer.INSTANCE, mimeType);
               bit = 1;
               break;
            case 1:
               bitrate = (Integer)input.decodeNullableSerializableElement(descriptor, 1, (KSerializer)IntSerializer.INSTANCE, bitrate);
               bit = 2;
               break;
            case 2:
               minBitrate = (Integer)input.decodeNullableSerializableElement(descriptor, 2, (KSerializer)IntSerializer.INSTANCE, minBitrate);
               bit = 4;
               break;
            case 3:
               maxBitrate = (Integer)input.decodeNullableSerializableElement(descriptor, 3, (KSerializer)IntSerializer.INSTANCE, maxBitrate);
               bit = 8;
               break;
            case 4:
               dealId = (String)input.decodeNullableSerializableElement(descriptor, 4, (KSerializer)StringSerializer.INSTANCE, dealId);
               bit = 16;
               break;
            case 5:
               traffickingParameters = (String)input.decodeNullableSerializableElement(descriptor, 5, (KSerializer)StringSerializer.INSTANCE, traffickingParameters);
               bit = 32;
               break;
            case 6:
               adTitle = (String)input.decodeNullableSerializableElement(descriptor, 6, (KSerializer)StringSerializer.INSTANCE, adTitle);
               bit = 64;
               break;
            case 7:
               // Slot 7 of the lazy array supplies the serializer for this element; the cast
               // relies on it producing an AdSystem.
               adSystem = (AdSystem)input.decodeNullableSerializableElement(descriptor, 7, (KSerializer)serializers[7].getValue(), adSystem);
               bit = 128;
               break;
            case 8:
               // wrapperAdIds is decoded as a String array, unlike the two List elements that
               // follow.
               wrapperAdIds = (String[])input.decodeSerializableElement(descriptor, 8, (KSerializer)serializers[8].getValue(), wrapperAdIds);
               bit = 256;
               break;
            case 9:
               wrapperAdSystems = (List)input.decodeSerializableElement(descriptor, 9, (KSerializer)serializers[9].getValue(), wrapperAdSystems);
               bit = 512;
               break;
            case 10:
               wrapperCreativeIds = (List)input.decodeSerializableElement(descriptor, 10, (KSerializer)serializers[10].getValue(), wrapperCreativeIds);
               bit = 1024;
               break;
            case 11:
               adDescription = (String)input.decodeNullableSerializableElement(descriptor, 11, (KSerializer)StringSerializer.INSTANCE, adDescription);
               bit = 2048;
               break;
            case 12:
               advertiser = (Advertiser)input.decodeNullableSerializableElement(descriptor, 12, (KSerializer)serializers[12].getValue(), advertiser);
               bit = 4096;
               break;
            case 13:
               apiFramework = (String)input.decodeNullableSerializableElement(descriptor, 13, (KSerializer)StringSerializer.INSTANCE, apiFramework);
               bit = 8192;
               break;
            case 14:
               creative = (Creative)input.decodeNullableSerializableElement(descriptor, 14, (KSerializer)serializers[14].getValue(), creative);
               bit = 16384;
               break;
            case 15:
               mediaFileId = (String)input.decodeNullableSerializableElement(descriptor, 15, (KSerializer)StringSerializer.INSTANCE, mediaFileId);
               bit = 32768;
               break;
            case 16:
               delivery = (AdDeliveryType)input.decodeNullableSerializableElement(descriptor, 16, (KSerializer)serializers[16].getValue(), delivery);
               bit = 65536;
               break;
            case 17:
               codec = (String)input.decodeNullableSerializableElement(descriptor, 17, (KSerializer)StringSerializer.INSTANCE, codec);
               bit = 131072;
               break;
            case 18:
               minSuggestedDuration = (Double)input.decodeNullableSerializableElement(descriptor, 18, (KSerializer)DoubleSerializer.INSTANCE, minSuggestedDuration);
               bit = 262144;
               break;
            case 19:
               // "pricing" can only ever hold null
               if (input.decodeNullableSerializableElement(descriptor, 19, (KSerializer)serializers[19].getValue(), null) != null) {
                  // A non-null pricing value is refused with ClassCastException instead of being
                  // stored.
                  throw new ClassCastException();
               }
               // Only the bit is kept; no pricing value is passed to the AdDataSurrogate
               // constructor.
               bit = 524288;
               break;
            case 20:
               survey = (AdSurvey)input.decodeNullableSerializableElement(descriptor, 20, (KSerializer)serializers[20].getValue(), survey);
               bit = 1048576;
               break;
            default:
               // Any index outside 0 to 20 aborts decoding with UnknownFieldException.
               throw new UnknownFieldException(index);
         }

         // Example: decoding maxBitrate sets bit 8, the value for index 3.
         seen |= bit;
      }

      // endStructure follows the loop so the decoder closes the structure before the object is
      // built.
      input.endStructure(descriptor);
      // The mask goes first and the values follow in element order, skipping pricing; no
      // missing-field check happens in this method.
      return new AdDataSurrogate(seen, mimeType, bitrate, minBitrate, maxBitrate, dealId, traffickingParameters, adTitle, adSystem, wrapperAdIds, wrapperAdSystems, wrapperCreativeIds, adDescription, advertiser, apiFramework, creative, mediaFileId, delivery, codec, minSuggestedDuration, survey);
   }

   static {
      // The instance is created first because the descriptor constructor takes it as its owning
      // serializer.
      AdDataSurrogateSerializer serializer = new AdDataSurrogateSerializer();
      INSTANCE = serializer;
      // 21 is the element count and must equal the number of addElement calls below.
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.AdDataSurrogate", (GeneratedSerializer)serializer, 21);
      // Names must stay in this order, since their positions are the indices used in serialize,
      // childSerializers and deserialize.
      desc.addElement("mimeType", false);
      desc.addElement("bitrate", false);
      desc.addElement("minBitrate", false);
      desc.addElement("maxBitrate", false);
      desc.addElement("dealId", false);
      desc.addElement("traffickingParameters", false);
      desc.addElement("adTitle", false);
      desc.addElement("adSystem", false);
      desc.addElement("wrapperAdIds", false);
      desc.addElement("wrapperAdSystems", false);
      desc.addElement("wrapperCreativeIds", false);
      desc.addElement("adDescription", false);
      desc.addElement("advertiser", false);
      desc.addElement("apiFramework", false);
      desc.addElement("creative", false);
      desc.addElement("mediaFileId", false);
      desc.addElement("delivery", false);
      desc.addElement("codec", false);
      desc.addElement("minSuggestedDuration", false);
      desc.addElement("pricing", false);
      desc.addElement("survey", false);
      // Assigned last, after all elements are registered.
      descriptor = desc;
   }
}
