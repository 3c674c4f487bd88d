package app.input;

import android.graphics.Bitmap;

import app.util5.I_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Starts QR generation unless bitmapState already holds a bitmap.
 */
public final class QrCodeLoader extends SuspendLambda implements ug.m_2 {
   public Object scope;
   public final f0.a0_2 bitmapState;
   public final String content;
   public final int size;
   public final int padding;

   public QrCodeLoader(int size, int padding, f0.a0_2 bitmapState, String content, Continuation completion) {
      super(2, completion);
      this.bitmapState = bitmapState;
      this.content = content;
      this.size = size;
      this.padding = padding;
   }

   public final Continuation create(Object scope, Continuation completion) {
      QrCodeLoader loader = new QrCodeLoader(this.size, this.padding, this.bitmapState, this.content, completion);
      // The scope is kept so invokeSuspend can launch the generator inside it.
      loader.scope = scope;
      return loader;
   }

   public final Object invoke(Object scope, Object completion) {
      QrCodeLoader loader = (QrCodeLoader)this.create((Nh.y_2)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      loader.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      I_2.u(result);
      Nh.y_2 scope = (Nh.y_2)this.scope;
      f0.a0_2 bitmapState = this.bitmapState;
      // The value is read at run time, so a bitmap published since creation stops a second
      // generation.
      Bitmap current = (Bitmap)bitmapState.getValue();
      Unit unit = Unit.INSTANCE;
      // the bitmap is generated only once
      if(current != null) {
         return unit;
      }

      Uh.e_2 dispatcher = Nh.J_2.a;
      // The generator is launched in the saved scope on Uh.d_2.c. This method returns without
      // waiting for it, so bitmapState fills later.
      Nh.A_2.y(scope, Uh.d_2.c, null, new QrCodeBitmapGenerator(this.size, this.padding, bitmapState, this.content, null), 2);
      return unit;
   }
}
