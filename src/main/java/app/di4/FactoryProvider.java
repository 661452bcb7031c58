package app.di4;

import app.cache.CacheManager;
import app.inject.Provider;

public final class FactoryProvider implements Provider{
  public final ContextModule factory;

  /**
   * Each call builds a new CacheManager, and nothing is reused between calls.
   */
  @Override
  public final CacheManager get() {
    return new CacheManager();
  }

  public FactoryProvider(ContextModule factory) {
    this.factory = factory;
  }
}
