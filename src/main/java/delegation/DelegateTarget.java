package delegation;

/**
 * An object that a proxy forwards its calls to.
 */
public interface DelegateTarget {
}
