/*
 * Pairs an action on Any with a removeAfterExecution flag; equality compares both fields.
 */
package dispatch

data class Subscription(
        val action: (Any) -> Unit,
        val removeAfterExecution: Boolean
)
