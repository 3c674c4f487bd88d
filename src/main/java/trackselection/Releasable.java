/*
 * Callback with a required release and an onEnabled hook that does nothing by default.
 */
package trackselection;

public interface Releasable {
   default void onEnabled() {
   }

   void release();
}
