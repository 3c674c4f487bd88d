/*
 * Declares no members of its own; it only extends ConfigExtension.
 */
package alsania;

import source.config.ConfigExtension;

public interface CastPlayerContract extends ConfigExtension {
}
