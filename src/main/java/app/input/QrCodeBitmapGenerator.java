package app.input;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import app.util5.I_2;

import java.util.LinkedHashMap;

import java.util.Map;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Encodes content as a square QR code and publishes the resulting bitmap to bitmapState.
 */
public final class QrCodeBitmapGenerator extends SuspendLambda implements ug.m_2 {
   public final String content;
   public final int size;
   public final int padding;
   public final f0.a0_2 bitmapState;

   public QrCodeBitmapGenerator(int size, int padding, f0.a0_2 bitmapState, String content, Continuation completion) {
      super(2, completion);
      this.content = content;
      this.size = size;
      this.padding = padding;
      this.bitmapState = bitmapState;
   }

   public final Continuation create(Object value, Continuation completion) {
      int padding = this.padding;
      f0.a0_2 bitmapState = this.bitmapState;
      String content = this.content;
      return new QrCodeBitmapGenerator(this.size, padding, bitmapState, content, completion);
   }

   public final Object invoke(Object scope, Object completion) {
      QrCodeBitmapGenerator generator = (QrCodeBitmapGenerator)this.create((Nh.y_2)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      generator.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      I_2.u(result);
      Kd.j writer = new Kd.j(6);
      Map hints = new LinkedHashMap<>();
      Integer margin = new Integer(this.padding);
      // The MARGIN hint passes padding to the encoder.
      hints.put(Jf.b_2.MARGIN, margin);
      Kf.b_2 matrix = null;
      try {
         // lets the checked WriterException be caught
         if(false) {
            throw (WriterException)null;
         }

         int size;
         // Width and height both take size, so the requested code is square.
         matrix = writer.w(this.content, Jf.a.QR_CODE, size = this.size, size, hints);
      } catch (WriterException e) {
         // falls back to a blank bitmap of the requested size
      }

      int size = this.size;
      // Bitmap dimensions come from the matrix when encoding worked and can differ from size. On
      // failure, size is used for both.
      int width = matrix != null ? matrix.a : size;
      int height = matrix != null ? matrix.b : size;
      Bitmap bitmap = Bitmap.createBitmap(matrix != null ? matrix.a : size, matrix != null ? matrix.b : size, Bitmap.Config.ARGB_8888);
      // One setPixel call per pixel, so 512 by 512 means 262144 calls.
      for(int x = 0; x < width; x++) {
         for(int y = 0; y < height; y++) {
            // Set modules become opaque black (0xFF000000) and the rest opaque white (0xFFFFFFFF).
            // With no matrix the whole bitmap is white.
            bitmap.setPixel(x, y, (matrix != null ? matrix.a(x, y) : false) ? -16777216 : -1);
         }
      }

      // Published only after every pixel is written, so observers never get a half-filled image.
      this.bitmapState.setValue(bitmap);
      return Unit.INSTANCE;
   }
}
