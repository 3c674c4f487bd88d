package app.login2;

import functions.Block2;

/**
 * Holds a single two-argument block as its content.
 */
public final class ContentWrapper {
  public final Block2 content;

  public ContentWrapper(Block2 content) {
    this.content = content;
  }
}
