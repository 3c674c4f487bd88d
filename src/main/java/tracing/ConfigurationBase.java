/*
 * An abstract UiHost subtype that declares no members of its own.
 */
package tracing;

public abstract class ConfigurationBase extends UiHost {
}
