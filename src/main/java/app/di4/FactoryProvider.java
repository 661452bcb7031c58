package app.di4;

import app.push.PushTokenTransfer;
import app.inject.Provider;

public final class FactoryProvider implements Provider{
  public final ContextModule factory;

  /**
   * Each call builds a new PushTokenTransfer, and nothing is reused between calls.
   */
  @Override
  public final PushTokenTransfer get() {
    return new PushTokenTransfer();
  }

  public FactoryProvider(ContextModule factory) {
    this.factory = factory;
  }
}
