/*
 * Adds no members to java.io.Serializable.
 */
package source.config;

import java.io.Serializable;

public interface SerializableMarker extends Serializable {}
