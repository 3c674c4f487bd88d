package app.common

/**
 * The interface that app.navhost.SharedHelpers implements; it declares no members of its own.
 */
interface Interface
