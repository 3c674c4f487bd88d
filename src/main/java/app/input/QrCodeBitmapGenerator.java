/*
 * Coroutine body that renders text as a QR code into a black-and-white bitmap and stores the
 * bitmap in a snapshot state. ZXing encodes the content into a bit matrix with the padding as its
 * margin, and each set module becomes a black pixel while each clear one becomes white. If
 * encoding throws WriterException, a blank white bitmap of size by size is stored instead.
 */
package app.input;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import com.google.zxing.BarcodeFormat;

import com.google.zxing.EncodeHintType;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.qrcode.QRCodeWriter;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.util.LinkedHashMap;

import java.util.Map;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class QrCodeBitmapGenerator extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String content;
   public final int size;
   public final int padding;
   public final MutableState bitmapState;

   public QrCodeBitmapGenerator(int size, int padding, MutableState bitmapState, String content, Continuation completion) {
      super(2, completion);
      this.content = content;
      this.size = size;
      this.padding = padding;
      this.bitmapState = bitmapState;
   }

   public final Continuation create(Object value, Continuation completion) {
      int padding = this.padding;
      MutableState bitmapState = this.bitmapState;
      String content = this.content;
      return new QrCodeBitmapGenerator(this.size, padding, bitmapState, content, completion);
   }

   public final Object invoke(Object scope, Object completion) {
      QrCodeBitmapGenerator generator = (QrCodeBitmapGenerator)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      generator.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      QRCodeWriter writer = new QRCodeWriter();
      Map hints = new LinkedHashMap<>();
      Integer margin = new Integer(this.padding);
      // The padding is passed as the MARGIN hint, which sets the blank border around the code.
      hints.put(EncodeHintType.MARGIN, margin);
      BitMatrix matrix = null;
      try {
         // lets the checked WriterException be caught
         if(false) {
            throw (WriterException)null;
         }

         int size;
         matrix = writer.encode(this.content, BarcodeFormat.QR_CODE, size = this.size, size, hints);
      } catch (WriterException e) {
         // falls back to a blank bitmap of the requested size
      }

      int size = this.size;
      // The matrix's own dimensions are used, so the bitmap matches what the encoder produced
      // instead of assuming it equals size.
      int width = matrix != null ? matrix.getWidth() : size;
      int height = matrix != null ? matrix.getHeight() : size;
      // Only WriterException is caught, so other exceptions from encode or createBitmap propagate
      // out of invokeSuspend.
      Bitmap bitmap = Bitmap.createBitmap(matrix != null ? matrix.getWidth() : size, matrix != null ? matrix.getHeight() : size, Bitmap.Config.ARGB_8888);
      for(int x = 0; x < width; x++) {
         for(int y = 0; y < height; y++) {
            // -16777216 and -1 are opaque black and opaque white in ARGB. With no matrix, every
            // pixel is white.
            bitmap.setPixel(x, y, (matrix != null ? matrix.get(x, y) : false) ? -16777216 : -1);
         }
      }

      // The bitmap is fully drawn before it is stored, so readers of the state never see a partly
      // filled image.
      this.bitmapState.setValue(bitmap);
      return Unit.INSTANCE;
   }
}
