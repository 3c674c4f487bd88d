/*
 * Coroutine body that starts QR bitmap generation unless the shared state already holds a bitmap.
 * create records the receiver coroutine scope, and invokeSuspend launches a QrCodeBitmapGenerator
 * into that scope. The loader and the generator share the same bitmapState, content, size and
 * padding, so the generator's result lands in the state this loader checks.
 */
package app.input;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class QrCodeLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Holds the CoroutineScope passed to create. invokeSuspend launches into it, so it must be set
    * before the body runs.
    */
   public Object scope;
   public final MutableState bitmapState;
   public final String content;
   public final int size;
   public final int padding;

   public QrCodeLoader(int size, int padding, MutableState bitmapState, String content, Continuation completion) {
      super(2, completion);
      this.bitmapState = bitmapState;
      this.content = content;
      this.size = size;
      this.padding = padding;
   }

   public final Continuation create(Object scope, Continuation completion) {
      QrCodeLoader loader = new QrCodeLoader(this.size, this.padding, this.bitmapState, this.content, completion);
      loader.scope = scope;
      return loader;
   }

   public final Object invoke(Object scope, Object completion) {
      QrCodeLoader loader = (QrCodeLoader)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      loader.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.scope;
      MutableState bitmapState = this.bitmapState;
      // The state must hold a Bitmap or null, or the cast throws.
      Bitmap current = (Bitmap)bitmapState.getValue();
      Unit unit = Unit.INSTANCE;
      // the bitmap is generated only once
      if(current != null) {
         return unit;
      }

      CoroutineDispatcher dispatcher = Dispatchers.getIO();
      // The generator is launched in the saved scope on Dispatchers.IO. This method returns without
      // waiting for it, so bitmapState fills later.
      BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, new QrCodeBitmapGenerator(this.size, this.padding, bitmapState, this.content, null));
      return unit;
   }
}
