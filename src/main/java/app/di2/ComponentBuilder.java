package app.di2;

import inject.Binding;

// Mutable holder for bindings that are filled in after construction.
public final class ComponentBuilder {
   public Binding binding1;
   public Binding binding2;
   public Binding binding3;
   public Binding binding4;
   public Binding binding5;
   public Binding binding6;
   public Binding binding7;
   public Binding binding8;
   public Binding binding9;
   public final int scopeId;

   /**
    * The binding fields start as null and are public and mutable; only scopeId is fixed here.
    */
   public ComponentBuilder(int scopeId) {
      this.scopeId = scopeId;
   }
}
