package app.login2;

/**
 * Shared single instance with no data.
 */
public final class ReadyState extends UiState {
  public static final ReadyState INSTANCE = new ReadyState();
}
