package app.input;

public abstract class Defaults {
   public static final n0.b_2 DEFAULT_PARAMS;

   static {
      ComposedModifierFactory factory = ComposedModifierFactory.INSTANCE_ALT;
      // Built once when the class loads and shared by every reader of DEFAULT_PARAMS.
      DEFAULT_PARAMS = new n0.b_2(factory, false, 430327887);
   }
}
