/*
 * Exposes one mutable static ImageLoaderProvider slot, null until some code assigns it.
 */
package app.di4;

import app.components.AjxInterface;

public final class ComponentHolder2 implements AjxInterface {
  public static ImageLoaderProvider provider;
}
