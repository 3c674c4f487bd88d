/*
 * NamedUi whose equality ignores the name, so any two SmallScreenUi instances are equal. hashCode
 * returns a constant to stay consistent with that.
 */
package ui;

public final class SmallScreenUi extends NamedUi {
   public static final SmallScreenUi SMALL_SCREEN = new SmallScreenUi("bitmovin.playerui.UIFactory.buildSmallScreenUI");

   public SmallScreenUi(String name) {
      super(name);
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else {
         return other instanceof SmallScreenUi;
      }
   }

   public int hashCode() {
      return 679778478;
   }

   public String toString() {
      return "SmallScreenUi";
   }
}
