/*
 * Implements Function1 as a router: the kind fixed at construction picks one of many small,
 * unrelated transforms, and each branch casts its argument to the type it expects. Branches range
 * from string formatting and integer scaling to building bridge service objects, notifying a
 * shared observer list under a lock, and configuring serializers on a ci.h_2. Several return Unit
 * or the argument unchanged. Kinds outside 0 to 28 ignore the argument and return the combination
 * of ProgramDetailContent's enter and exit transitions.
 */
package app.media.bundle

import Be.r_2
import U6.SourceMetadata
import U6.TrackInfo
import V0.u_2
import Y6.VrViewingWindowConfig
import Z6.VrConfig
import app.cash.zipline.ZiplineException
import bi.o0
import dg.Descriptor
import app.util5.h_2
import offline.SourceItem
import app.casting.caf.CafSourceOptions
import kotlin.jvm.functions.Function1
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import source.config.AnalyticsConfig
import source.config.SourceAdaptationConfig
import source.config.SourceConfig
import app.input.CyclicCounter
import app.playback.config.SourceLiveConfig
import vr.SourceNetworkConfig
import app.carousel2.ProgramDetailContent
import app.serialization.installSerializersModule
import app.playback.config.TargetSynchronizationConfig
import app.serialization2.AnalyticsConfigSerializer
import app.serialization2.CafSourceOptionsSerializer
import app.serialization2.SourceAdaptationConfigSerializer
import app.serialization2.SourceConfigSerializer
import app.serialization2.SourceItemSerializer
import app.serialization2.SourceLiveConfigSerializer
import app.serialization2.SourceMetadataSerializer
import app.serialization2.SourceNetworkConfigSerializer
import app.serialization2.TargetSynchronizationConfigSerializer
import app.serialization2.TrackInfoSerializer
import app.serialization2.VrConfigSerializer
import app.serialization2.VrViewingWindowConfigSerializer
import z9.DetailItem
import z9.ListItem

class LambdaRouter(val kind: Int) : Function1<Any?, Any?> {
  public override fun invoke(p1: Any?): Any? {
    when(kind) {
      0 -> {
        val entry = p1 as Descriptor
        // Joins key and value with an equals sign, so key a and value 1 give a=1.
        return "${entry.key}=${entry.value}"
      }
      1 -> {
        val byte = p1 as Byte
        // For a Byte the formatter adds 256 to negative values, so 10 gives 0a and -1 gives ff.
        return String.format("%02x", byte)
      }
      2 -> {
        val previousIndex = p1 as Int
        return CyclicCounter(previousIndex)
      }
      3 -> {
        u_2.d(p1 as V0.k_2, 0)
        return Unit
      }
      // Kinds 4 and 7 return a quarter of the input, and kinds 5 and 6 the negated quarter.
      // Division truncates toward zero, so 10 gives 2 or -2 and -10 gives -2 or 2; negating
      // Int.MIN_VALUE overflows back to itself.
      4 -> {
        val pos = p1 as Int
        return pos / 4
      }
      5 -> {
        val pos = p1 as Int
        return -pos / 4
      }
      6 -> {
        val pos = p1 as Int
        return -pos / 4
      }
      7 -> {
        val pos = p1 as Int
        return pos / 4
      }
      // Kinds 8, 19 and 26 ignore the argument and return Unit, while kinds 10 and 24 return it
      // unchanged.
      8 -> {
        return Unit
      }
      9 -> {
        val map = p1 as Map<*, *>
        return p0.d_2(map)
      }
      10 -> return p1
      11 -> {
        val args = p1 as List<*>
        // Kinds 11 and 12 differ only in the code passed to o4.f_2 (4 or 5), the service name
        // string and the wrapper class. The args list goes both to h_2.A and to o4.f_2.
        return p4.l_2(o4.f_2(4, h_2.A("app.cash.zipline.internal.bridge.FlowZiplineService", args), args))
      }
      12 -> {
        val args = p1 as List<*>
        return p4.W_2(o4.f_2(5, h_2.A("app.cash.zipline.internal.bridge.StateFlowZiplineService", args), args))
      }
      13 -> {
        val it = p1 as p4.M_2
        // Kinds 13 and 14 prefix two tab characters.
        return "\t\t${it.b}"
      }
      14 -> {
        val it = p1 as String
        return "\t\t${it}"
      }
      15 -> {
        val it = p1 as Zh.a
        it.a("service", o0.b)
        it.a("function", o0.b)
        it.a("callback", o0.b)
        it.a("args", p4.b_2.a)
        return Unit
      }
      16 -> return ZiplineException(p1 as String)
      17 -> {
        val serializer = p1 as KSerializer<*>
        return h_2.k(serializer.descriptor)
      }
      18 -> {
        // The observer list is read and walked by index while holding q0.m_2.c, so every observer
        // runs inside the lock and gets the same argument in list order.
        synchronized(q0.m_2.c) {
          val observers = q0.m_2.i as List<*>
          for(index in 0 until observers.size) {
            (observers[index] as Function1<Any?, Any?>).invoke(p1)
          }
        }
        return Unit
      }
      19 -> {
        return Unit
      }
      20 -> {
        val it = p1 as ci.h_2
        // Kinds 20, 21 and 23 pair classes with serializers through b and store the run result in
        // j. Each then sets a and c to true and e to the string jvmType.
        it.j = r_2().run {
          b(CafSourceOptions::class, CafSourceOptionsSerializer)
          b(SourceConfig::class, SourceConfigSerializer)
          b(SourceItem::class, SourceItemSerializer)
          b(VrConfig::class, VrConfigSerializer)
          b(SourceLiveConfig::class, SourceLiveConfigSerializer)
          b(SourceNetworkConfig::class, SourceNetworkConfigSerializer)
          // Polymorphic subclasses of SourceConfig
          val baseClass = SourceConfig::class
          val subclasses = ArrayList<Pair<KClass<*>, KSerializer<*>>>()
          subclasses.add(Pair(SourceItem::class, SourceItemSerializer))
          // The list holds one pair, and each pair is passed to r_2.l on this builder with
          // SourceConfig as base, so more subclasses go in by appending pairs before the loop.
          for((subclass, serializer) in subclasses) {
            r_2.l(this, baseClass, subclass, serializer)
          }
          // g() is the last expression of run, so its result is what j receives.
          g()
        }
        it.a = true
        it.e = "jvmType"
        it.c = true
        return Unit
      }
      21 -> {
        val it = p1 as ci.h_2
        // Kind 21 registers only the TargetSynchronizationConfig serializer and no subclasses.
        it.j = r_2().run {
          b(TargetSynchronizationConfig::class, TargetSynchronizationConfigSerializer)
          g()
        }
        it.a = true
        it.e = "jvmType"
        it.c = true
        return Unit
      }
      22 -> {
        val it = p1 as ci.h_2
        // Kind 22 hands the builder to installSerializersModule instead of configuring it inline.
        installSerializersModule(it)
        return Unit
      }
      23 -> {
        val it = p1 as ci.h_2
        // Compared with kind 20, kind 23 adds TrackInfo, SourceMetadata, AnalyticsConfig,
        // SourceAdaptationConfig and VrViewingWindowConfig but drops CafSourceOptions.
        it.j = r_2().run {
          b(SourceConfig::class, SourceConfigSerializer)
          b(SourceItem::class, SourceItemSerializer)
          b(VrConfig::class, VrConfigSerializer)
          b(SourceLiveConfig::class, SourceLiveConfigSerializer)
          b(TrackInfo::class, TrackInfoSerializer)
          b(SourceMetadata::class, SourceMetadataSerializer)
          b(AnalyticsConfig::class, AnalyticsConfigSerializer)
          b(SourceAdaptationConfig::class, SourceAdaptationConfigSerializer)
          b(SourceNetworkConfig::class, SourceNetworkConfigSerializer)
          b(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer)
          // Polymorphic subclasses of SourceConfig
          val baseClass = SourceConfig::class
          val subclasses = ArrayList<Pair<KClass<*>, KSerializer<*>>>()
          subclasses.add(Pair(SourceItem::class, SourceItemSerializer))
          for((subclass, serializer) in subclasses) {
            r_2.l(this, baseClass, subclass, serializer)
          }
          g()
        }
        it.a = true
        it.e = "jvmType"
        it.c = true
        return Unit
      }
      24 -> {
        return p1
      }
      25 -> {
        val it = p1 as Kh.l_2
        // Takes items 1 and 2 of a() as Kh.j and pairs item 1 unchanged with Kh.p_2.P0 applied to
        // item 2 and a double-quote character. Item 2 must be a String, or the cast throws.
        return Pair((it.a() as Kh.j).get(1), Kh.p_2.P0((it.a() as Kh.j).get(2) as String, '"'))
      }
      26 -> {
        return Unit
      }
      // Kinds 27 and 28 unwrap value from a ListItem or a DetailItem.
      27 -> {
        val it = p1 as ListItem
        return it.value
      }
      28 -> {
        val it = p1 as DetailItem
        return it.value
      }
      else -> return androidx.compose.animation.a.c(ProgramDetailContent.enterTransition, ProgramDetailContent.exitTransition)
    }
  }
}
