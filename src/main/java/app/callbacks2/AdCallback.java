/*
 * Callback that takes data-store content and a separate completion signal.
 */
package app.callbacks2;

import datastore.DataStoreContent;

public interface AdCallback {

  void onContent(DataStoreContent mediaraw);

  void onComplete();
}
