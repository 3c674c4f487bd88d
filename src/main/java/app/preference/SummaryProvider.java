/*
 * Single-method interface that returns the summary text for a given androidx Preference.
 */
package app.preference;

import androidx.preference.Preference;

public interface SummaryProvider {
    CharSequence provideSummary(Preference preference);
}
