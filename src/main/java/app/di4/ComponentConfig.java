/*
 * Immutable holder of one debug flag, handed to the catalog factories.
 */
package app.di4;

public final class ComponentConfig
{
  public final boolean debug;

  public ComponentConfig(boolean debug) {
    this.debug = debug;
  }
}
