/*
 * Interface whose nested Holder keeps one mutable static ComponentRegistry slot, initially null.
 */
package app.di4;

public interface ComponentRegistry
{
  public static final class Holder {
    public static ComponentRegistry instance; 
    }
}
