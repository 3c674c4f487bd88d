/*
 * Declares an empty class, held by MediaSourceDependencies as its sourceHolder field.
 */
package app.datasource;

public final class NoOpSourceHook {}
