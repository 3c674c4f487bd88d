/*
 * Passes all six constructor arguments straight to AdHolder and adds two shared static patterns
 * that are built at class load.
 */
package app.emoji.init;

import Kh.n_2;

import app.logging4.Settings2;
import app.shared.MultiRoleHolder;

import cache.CacheEntry;

import resources.ResourceSource;

import tasks.TaskQueue;

// Patterns for version tags
public final class VersionTagMatcher extends AdHolder {
    /**
     * The pattern text is one or more lowercase runs, each ending in a hyphen, then v and digits,
     * as in a-b-v12.
     */
    public static final n_2 versionPattern = new n_2("([a-z]+-)+v[0-9]+");
    /**
     * Adds pending- before the version. The text app-pending-v3 also fits the first pattern, since
     * pending- counts as one more lowercase run.
     */
    public static final n_2 pendingVersionPattern = new n_2(
            "([a-z]+-)+pending-v[0-9]+");

    public VersionTagMatcher(
            ResourceSource source,
            TaskQueue incomingTasks,
            TaskQueue outgoingTasks,
            MultiRoleHolder component,
            CacheEntry cacheEntry,
            Settings2 settings2) {
        super(source, incomingTasks, outgoingTasks, component, cacheEntry, settings2);
    }
}
