/*
 * Value holder for a callback, whose equality and hash depend only on the action. The hash is
 * action.hashCode() times 31 plus Boolean.hashCode(false), which is 1237. toString always reports
 * removeAfterExecution as false.
 */
package dispatch;

import kotlin.jvm.functions.Function1;

public final class PrivateSubscription {
   public final Function1 action;

   public PrivateSubscription(Function1 action) {
      this.action = action;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else {
         boolean same;
         // A null other fails instanceof, so equals returns false for it.
         if(other instanceof PrivateSubscription && this.action.equals(((PrivateSubscription)other).action)) {
            same = true;
         } else {
            same = false;
         }

         return same;
      }
   }

   public int hashCode() {
      return this.action.hashCode() * 31 + Boolean.hashCode(false);
   }

   public String toString() {
      return "PrivateSubscription(action=" + this.action + ", removeAfterExecution=false)";
   }
}
