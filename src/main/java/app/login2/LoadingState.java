package app.login2;

/**
 * Shared single instance with no data.
 */
public final class LoadingState extends UiState {
  public static final LoadingState INSTANCE = new LoadingState();
}
