package app.login2;

/**
 * Carries the exception that caused the failure.
 */
public final class ErrorState extends UiState {
  public final Exception error;

  public ErrorState(Exception exc) {
    this.error = exc;
  }
}
