package app.di2;

// Pairs a host component with a session component under a scope id.
public final class ComponentEntry {
   public final int scopeId;
   public final ComponentHost parent;
   public final ServiceComponent provider;

   /**
    * Only references are kept; nothing checks that provider was built from parent.
    */
   public ComponentEntry(ComponentHost parent, ServiceComponent provider, int scopeId) {
      this.scopeId = scopeId;
      this.parent = parent;
      this.provider = provider;
   }
}
