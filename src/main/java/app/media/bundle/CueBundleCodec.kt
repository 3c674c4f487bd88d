/*
 * Implements several single-method interfaces in one class, and the integer id given at
 * construction picks each method's behaviour. Most of the work is in apply: id 8 rebuilds an
 * i5.b_2 from a Bundle, and id 9 flattens one into a Bundle. Those two branches share the i5.b_2
 * and i5.d_2 key constants and the span codes 1 to 4, so a change on one side must be mirrored on
 * the other. The methods b, c and e ignore id entirely.
 */
package app.media.bundle

import J2.r_2
import R5.n_2
import app.analytics2.p_2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import com.bitmovin.media3.exoplayer.ExoPlaybackException
import com.bitmovin.media3.exoplayer.ExoTimeoutException
import dg.AnalyticsEvent
import metadata.id3.g_2
import app.ui.screen.M_2
import app.ui.screen.T_2
import app.playlist.h_2
import app.playlist.i_2
import ig.o_2
import j5.z_2
import java.io.ByteArrayOutputStream
import l6.l_2
import l6.q
import pf.k_2
import q3.C_2
import r2.s_2
import tf.j
import uf.v0_2

class CueBundleCodec(
    val id: Int
) : p_2, j, g_2, n_2, D5.a, j5.j, k_2, r_2 {

  /**
   * Discards both arguments, so every object built this way behaves as id 22 and falls to the else
   * branch of each when.
   */
  constructor(collector: q5.a, listeners: v0_2) : this(22)

  /**
   * Only id 5 gets the l_2 element; every other id returns a single new m6.c_2.
   */
  public override fun a(): Array<R5.k_2> {
    when(id) {
      5 -> return arrayOf(l_2(16, o6.j.a))
      else -> return arrayOf(m6.c_2())
    }
  }

  /**
   * Each cast is unchecked against id, so an argument of the wrong type for this id throws
   * ClassCastException; ids without a branch, including 22, expect a q2.b_2.
   */
  public override fun apply(p1: Any?): Any? {
    when(id) {
      1 -> {
        val it = p1 as i5.b_2
        return it.r
      }
      4 -> {
        val it = p1 as q
        return it
      }
      7 -> {
        val it = p1 as o2.p_2
        return "${it.a}: ${it.b}"
      }
      8 -> {
        val it = p1 as Bundle
        // The text is read first because later steps may replace it: spans turn it into a
        // SpannableString, and a bitmap clears it.
        var cueText: CharSequence? = it.getCharSequence(i5.b_2.s)
        if(cueText != null) {
          val spanBundles: ArrayList<Bundle>? = it.getParcelableArrayList(i5.b_2.t)
          if(spanBundles != null) {
            // SpannableString.valueOf returns its argument when it already is a SpannableString,
            // so spans may be added to the bundled text object itself.
            val spanContainer: SpannableString = SpannableString.valueOf(cueText)
            cueText = spanContainer
            for(bundle: Bundle in spanBundles) {
              val start: Int = bundle.getInt(i5.d_2.a)
              val end: Int = bundle.getInt(i5.d_2.b)
              val flags: Int = bundle.getInt(i5.d_2.c)
              // A missing type reads as -1, which matches no branch below, so that entry is
              // skipped, as are unknown codes.
              val type: Int = bundle.getInt(i5.d_2.d, -1)
              val spanData: Bundle? = bundle.getBundle(i5.d_2.e)
              when(type) {
                1 -> {
                  // Codes 1, 2 and 4 need their data bundle and named values; a missing one makes
                  // the !! throw NullPointerException and aborts the whole decode.
                  spanContainer.setSpan(i5.g_2(spanData!!.getString(i5.g_2.c)!!,
                      spanData.getInt(i5.g_2.d)), start, end, flags)
                }
                2 -> {
                  spanContainer.setSpan(h_2(spanData!!.getInt(h_2.d), spanData.getInt(h_2.e),
                      spanData.getInt(h_2.f)), start, end, flags)
                }
                3 -> {
                  spanContainer.setSpan(i5.e_2(), start, end, flags)
                }
                4 -> {
                  spanContainer.setSpan(i_2(spanData!!.getString(i_2.b)!!), start, end, flags)
                }
              }
            }
          }
        }
        val textAlignment = it.getSerializable(i5.b_2.u) as Layout.Alignment?
        val multiRowAlignment = it.getSerializable(i5.b_2.v) as Layout.Alignment?
        var bitmap: Bitmap? = it.getParcelable(i5.b_2.w)
        // A bitmap under key w wins over the bytes under key x. Whichever supplies it, the text is
        // dropped, so the result never carries both.
        if(bitmap == null) {
          val bitmapBytes: ByteArray? = it.getByteArray(i5.b_2.x)
          if(bitmapBytes != null) {
            // decodeByteArray returns null for bytes it cannot decode, and the text is still
            // cleared, leaving neither text nor bitmap.
            bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size)
            cueText = null
          }
        } else {
          cueText = null
        }
        val line: Float
        val lineType: Int
        // Line value and type are restored only as a pair; if either key is missing, both fall
        // back to -Float.MAX_VALUE and Int.MIN_VALUE, the defaults used for the optional fields
        // below.
        if(it.containsKey(i5.b_2.y) && it.containsKey(i5.b_2.z)) {
          line = it.getFloat(i5.b_2.y)
          lineType = it.getInt(i5.b_2.z)
        } else {
          line = -3.4028235E38f
          lineType = Int.MIN_VALUE
        }
        val lineAnchor: Int = if(it.containsKey(i5.b_2.A)) it.getInt(i5.b_2.A) else Int.MIN_VALUE
        val position: Float = if(it.containsKey(i5.b_2.B)) it.getFloat(i5.b_2.B) else -3.4028235E38f
        val positionAnchor: Int = if(it.containsKey(i5.b_2.C)) it.getInt(i5.b_2.C) else Int.MIN_VALUE
        val textSize: Float
        val textSizeType: Int
        // E holds the float size and D its int type, as case 9 writes them.
        if(it.containsKey(i5.b_2.E) && it.containsKey(i5.b_2.D)) {
          textSize = it.getFloat(i5.b_2.E)
          textSizeType = it.getInt(i5.b_2.D)
        } else {
          textSize = -3.4028235E38f
          textSizeType = Int.MIN_VALUE
        }
        val size: Float = if(it.containsKey(i5.b_2.F)) it.getFloat(i5.b_2.F) else -3.4028235E38f
        val bitmapHeight: Float = if(it.containsKey(i5.b_2.G)) it.getFloat(i5.b_2.G) else -3.4028235E38f
        val windowColor: Int
        var windowColorSet: Boolean = true
        if(it.containsKey(i5.b_2.H)) {
          windowColor = it.getInt(i5.b_2.H)
        } else {
          windowColor = -16777216
          windowColorSet = false
        }
        // The stored flag only counts when a window color is present
        val windowColorKept: Boolean = it.getBoolean(i5.b_2.I, false) && windowColorSet
        val verticalType: Int = if(it.containsKey(i5.b_2.J)) it.getInt(i5.b_2.J) else Int.MIN_VALUE
        // Unlike the other optional fields, the K and L values default to 0 rather than to a
        // minimum sentinel.
        val shearDegrees: Float = if(it.containsKey(i5.b_2.K)) it.getFloat(i5.b_2.K) else 0.0f
        val zIndex: Int = if(it.containsKey(i5.b_2.L)) it.getInt(i5.b_2.L) else 0
        // Arguments are positional, so textSizeType before textSize and windowColorKept before
        // windowColor must keep this order.
        return i5.b_2(cueText, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position,
            positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorKept, windowColor, verticalType,
            shearDegrees, zIndex)
      }
      // Every scalar field is written unconditionally, so case 8 never falls back to defaults for
      // a Bundle built here. Text and bitmap are written only when non-null.
      9 -> {
        val it = p1 as i5.b_2
        val bundle: Bundle = Bundle()
        if(it.a != null) {
          bundle.putCharSequence(i5.b_2.s, it.a)
          if(it.a is Spanned) {
            val cueText: ArrayList<Bundle> = ArrayList()
            val rubyBundles = it.a as Spanned
            // Each of four span classes is gathered over the whole text and tagged with the code
            // case 8 rebuilds it from: i5.g_2 as 1, h_2 as 2, i5.e_2 as 3 and i_2 as 4. Spans of
            // other classes are not listed.
            val rubyTextSpans = rubyBundles.getSpans(0, rubyBundles.length, i5.g_2::class.java)
            for(rubySpan: i5.g_2 in rubyTextSpans) {
              val spanData: Bundle = Bundle()
              spanData.putString(i5.g_2.c, rubySpan.a)
              spanData.putInt(i5.g_2.d, rubySpan.b)
              cueText.add(i5.d_2.a(rubyBundles, rubySpan, 1, spanData))
            }
            val horizontalSpans = rubyBundles.getSpans(0, rubyBundles.length, h_2::class.java)
            for(horizontalSpan: h_2 in horizontalSpans) {
              val spanData: Bundle = Bundle()
              spanData.putInt(h_2.d, horizontalSpan.a)
              spanData.putInt(h_2.e, horizontalSpan.b)
              spanData.putInt(h_2.f, horizontalSpan.c)
              cueText.add(i5.d_2.a(rubyBundles, horizontalSpan, 2, spanData))
            }
            val tabSpans = rubyBundles.getSpans(0, rubyBundles.length, i5.e_2::class.java)
            for(tabSpan: i5.e_2 in tabSpans) {
              cueText.add(i5.d_2.a(rubyBundles, tabSpan, 3, null))
            }
            val fontSizeSpans = rubyBundles.getSpans(0, rubyBundles.length, i_2::class.java)
            for(fontSizeSpan: i_2 in fontSizeSpans) {
              val spanData: Bundle = Bundle()
              spanData.putString(i_2.b, fontSizeSpan.a)
              cueText.add(i5.d_2.a(rubyBundles, fontSizeSpan, 4, spanData))
            }
            // An empty list is left out, so case 8 finds no list and keeps the text as read.
            if(!cueText.isEmpty()) {
              bundle.putParcelableArrayList(i5.b_2.t, cueText)
            }
          }
        }
        bundle.putSerializable(i5.b_2.u, it.b)
        bundle.putSerializable(i5.b_2.v, it.c)
        bundle.putFloat(i5.b_2.y, it.e)
        bundle.putInt(i5.b_2.z, it.f)
        bundle.putInt(i5.b_2.A, it.g)
        bundle.putFloat(i5.b_2.B, it.h)
        bundle.putInt(i5.b_2.C, it.i)
        bundle.putInt(i5.b_2.D, it.n)
        bundle.putFloat(i5.b_2.E, it.o)
        bundle.putFloat(i5.b_2.F, it.j)
        bundle.putFloat(i5.b_2.G, it.k)
        bundle.putBoolean(i5.b_2.I, it.l)
        bundle.putInt(i5.b_2.H, it.m)
        bundle.putInt(i5.b_2.J, it.p)
        bundle.putFloat(i5.b_2.K, it.q)
        bundle.putInt(i5.b_2.L, it.r)
        // The bitmap is written only as PNG bytes under key x, never under w, so case 8 takes its
        // byte-array path for these bundles.
        val bitmap: Bitmap? = it.d
        if(bitmap != null) {
          val bitmapStream: ByteArrayOutputStream = ByteArrayOutputStream()
          // PNG is lossless and ignores the quality argument, so 0 costs no quality.
          fh.g_2.B(bitmap.compress(Bitmap.CompressFormat.PNG, 0, bitmapStream))
          bundle.putByteArray(i5.b_2.x, bitmapStream.toByteArray())
        }
        return bundle
      }
      10 -> {
        val it = p1 as o6.a
        val `fun`: Long = it.b
        // Only the exact value -9223372036854775807 (Long.MIN_VALUE + 1) becomes 0; any other b
        // passes through unchanged.
        return if (`fun` == -9223372036854775807L) 0L else `fun`
      }
      11 -> {
        val it = p1 as z_2
        return q5.r_2(it)
      }
      else -> {
        val it = p1 as q2.b_2
        return it.r
      }
    }
  }

  /**
   * Casts each event to AnalyticsEvent and its params to Iterable, then passes them to o_2.s0 with
   * bracket strings and LambdaRouter(0), which formats each Descriptor as key=value.
   */
  public override fun b(events: List<*>) {
    for(event in events) {
      o_2.s0((event as AnalyticsEvent).params as Iterable<*>, null, "[", "]", LambdaRouter(0), 25)
    }
  }

  /**
   * Ignores all three arguments and always returns null.
   */
  public override fun c(error: ExoPlaybackException, newError: ExoPlaybackException, format: T_2): e5.j? {
    return null
  }

  public override fun e(status: Int, currentTime: Int, width: Int, height: Int, rotationDegrees: Int): Boolean {
    // True only for currentTime, width and height of exactly 67, 79, 77 or 77, 76, 76, each also
    // needing its own rotationDegrees (77 or 84) or status 2. For example, 67, 79, 77 with status
    // 2 is true for any rotation.
    if((currentTime == 67 && width == 79 && height == 77 && (rotationDegrees == 77 || status == 2)) || (currentTime == 77 && width == 76 && height == 76 && (rotationDegrees == 84 || status == 2))) {
      return true
    } else {
      return false
    }
  }

  /**
   * Only ids 13 and 14 act; for them, an argument that is not an M_2 throws ClassCastException.
   */
  public override fun invoke(throwable: Any) {
    when(id) {
      13 -> {
        throwable as M_2
        throwable.K(ExoPlaybackException(2, ExoTimeoutException("Player release timed out."), 1003))
      }
      14 -> {
        throwable as M_2
        throwable.g()
      }
    }
  }

  /**
   * Each call builds new instances; ids 17 to 20 pick one q3 type, and every other id builds a
   * C_2.
   */
  public override fun createExtractors(): Array<J2.o_2> {
    when(id) {
      17 -> return arrayOf(q3.a())
      18 -> return arrayOf(q3.c_2())
      19 -> return arrayOf(q3.d_2())
      20 -> return arrayOf(q3.z_2())
      else -> return arrayOf(C_2(1, g3.j.N, s_2(0L), mf.g_2(7, v0_2.e)))
    }
  }
}
