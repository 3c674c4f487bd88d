/*
 * Base type for load outcomes; ByteArraySuccess is one subclass.
 */
package player.media;

public abstract class Result {}
