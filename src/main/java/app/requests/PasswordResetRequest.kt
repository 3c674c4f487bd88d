package app.requests

/**
 * Holds the email that ConsentStringFetcher passes to the forgotten-password call.
 */
class PasswordResetRequest(val email: String?)
