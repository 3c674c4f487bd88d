package app.base;

import app.ui.screen.AppUtilsKt;

/**
 * Adds no members; every behavior comes from AppUtilsKt.
 */
public abstract class SourceBase extends AppUtilsKt {
}
