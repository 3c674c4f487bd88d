/*
 * Abstract base that turns AdConfig into a class without adding members.
 */
package ads.model2;

import ads.model.AdConfig;

public abstract class TimelineSource implements AdConfig {
}
