/*
 * Holds one two-argument function, stored unchanged in content.
 */
package app.login2;

import kotlin.jvm.functions.Function2;

public final class ContentWrapper {
  public final Function2 content;

  public ContentWrapper(Function2 content) {
    this.content = content;
  }
}
