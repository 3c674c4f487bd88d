/*
 * Immutable value carrying the consent string that ConsentSaver persists.
 */
package app.requests

data class ConsentRequest(val consentString: String)
