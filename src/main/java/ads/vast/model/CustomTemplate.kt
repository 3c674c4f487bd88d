/*
 * A template type identified by a string value, which prints as Custom(value=...).
 */
package ads.vast.model

data class CustomTemplate(val value : String) : HandlerBase {
    override fun toString(): String = "Custom(value=$value)"
}
