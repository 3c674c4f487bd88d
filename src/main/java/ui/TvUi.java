package ui;

/**
 * NamedUi whose equals checks only the type, so every TvUi equals every other. The constant
 * hashCode keeps that consistent.
 */
public final class TvUi extends NamedUi {
   public static final TvUi TV = new TvUi("bitmovin.playerui.UIFactory.buildTvUI");

   public TvUi(String name) {
      super(name);
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else {
         return other instanceof TvUi;
      }
   }

   public int hashCode() {
      return 111553135;
   }

   public String toString() {
      return "TvUi";
   }
}
