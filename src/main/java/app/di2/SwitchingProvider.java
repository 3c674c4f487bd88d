package app.di2;

import dagger.internal.Provider;

import app.util2.LicenseConfig;
import media.session.ByteArrayPool;
import media.session.SessionModule;

/**
 * Provider whose get() result depends on switchId: ids 0 to 3 build a ComponentEntry from the
 * held component, ids 4 to 7 return null, and any other id returns the held instance.
 */
public final class SwitchingProvider implements Provider {
  public final int switchId;

  public final Object instance;

  public SwitchingProvider(int switchId, Object instance) {
    this.switchId = switchId;
    this.instance = instance;
  }

  /**
   * Rejects null at creation and uses id 8, which falls to the default branch, so get() returns
   * this same instance on every call.
   */
  public static SwitchingProvider withInstance(Object instance) {
    if (instance == null) {
      throw new NullPointerException("instance cannot be null");
    }
    return new SwitchingProvider(8, instance);
  }

  @Override
  public Object get() {
    // A held instance of the wrong type for its id throws ClassCastException only when get() runs,
    // not when the provider is created.
    switch (switchId) {
      case 0:
      {
        ComponentImpl initializer = (ComponentImpl) this.instance;
        return new ComponentEntry(initializer.parent, initializer.self, 0);
      }

      case 1:
      {
        ComponentImpl initializer = (ComponentImpl) this.instance;
        return new ComponentEntry(initializer.parent, initializer.self, 1);
      }

      case 2:
      {
        ComponentImpl initializer = (ComponentImpl) this.instance;
        return new ComponentEntry(initializer.parent, initializer.self, 2);
      }

      case 3:
      {
        ComponentImpl initializer = (ComponentImpl) this.instance;
        return new ComponentEntry(initializer.parent, initializer.self, 3);
      }

      // ids 4 to 7 provide null; the held instance is only null-checked
      case 4:
      {
        ((LicenseConfig) this.instance).getClass();
        return null;
      }

      case 5:
      {
        ((SessionModule) this.instance).getClass();
        return null;
      }

      case 6:
      {
        ((ByteArrayPool) this.instance).getClass();
        return null;
      }

      case 7:
      {
        ((ByteArrayPool) this.instance).getClass();
        return null;
      }

      // any other id hands out the held instance as is
      default: return instance;
    }
  }
}
