package urlplaceholder;

import kotlin.text.Regex;

/**
 * The lazy group stops at the first closing bracket, whether plain or encoded.
 */
public abstract class UrlPlaceholders {
   // Matches a placeholder in square brackets, plain or URL-encoded.
   public static final Regex PLACEHOLDER_PATTERN = new Regex("(?:\\[|%5B)(.+?)(?:]|%5D)");
}
