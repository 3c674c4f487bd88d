package app.error

/**
 * Extra detail attached to a player error or warning (for example the failed HTTP response or
 * the exception behind it).
 */
interface DeficiencyData
