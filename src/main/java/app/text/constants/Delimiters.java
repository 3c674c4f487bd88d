/*
 * Abstract holder of one shared DelimiterSpec, built from char code 0 and the int 3.
 */
package app.text.constants;

import format.DelimiterSpec;

public abstract class Delimiters {
    public static final DelimiterSpec NULL_DELIMITER = new DelimiterSpec((char)0, 3);
}
