/*
 * Runnable that marks itself finished and wakes every thread waiting on its monitor.
 */
package app.logging5;

public final class CompletionFlag implements Runnable {
   public boolean finished;

   public final synchronized void run() {
      this.finished = true;
      this.notifyAll();
   }
}
