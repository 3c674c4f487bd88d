package app.di2;

import dagger.internal.Provider;


// Mutable holder for bindings that are filled in after construction.
public final class ComponentBuilder {
   public Provider binding1;
   public Provider binding2;
   public Provider binding3;
   public Provider binding4;
   public Provider binding5;
   public Provider binding6;
   public Provider binding7;
   public Provider binding8;
   public Provider binding9;
   public final int scopeId;

   /**
    * The binding fields start as null and are public and mutable; only scopeId is fixed here.
    */
   public ComponentBuilder(int scopeId) {
      this.scopeId = scopeId;
   }
}
