package navigation;

/**
 * Enum of two constants with no fields or methods, with ordinals 0 and 1.
 */
public enum NavigationVersion {
   Navigation,
   Navigation3;
}
