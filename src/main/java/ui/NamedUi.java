package ui;

/**
 * Abstract base that stores a name string fixed at construction.
 */
public abstract class NamedUi {
   public final String name;

   public NamedUi(String name) {
      this.name = name;
   }
}
