/*
 * On every get(), returns the Android Context held by the ContextModule, passing it through
 * Checks.checkNotNull rather than returning it unchecked.
 */
package app.di4;

import android.content.Context;

import app.inject.Provider;
import app.util.Checks;

public final class ContextProvider implements Provider{
  public final ContextModule context;

  @Override
  public final Context get() {
    Context result = context.getContext();
    Checks.checkNotNull(result);
    return result;
  }

  public ContextProvider(ContextModule context) {
    this.context = context;
  }
}
