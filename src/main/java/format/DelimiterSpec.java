package format;

/**
 * A delimiter character and the number that goes with it, as `app.text.constants.Delimiters`
 * builds one (char 0 with 3); no caller reads either back yet.
 */
public final class DelimiterSpec {
    public final char delimiter;
    public final int count;

    public DelimiterSpec(char delimiter, int count) {
        this.delimiter = delimiter;
        this.count = count;
    }
}
