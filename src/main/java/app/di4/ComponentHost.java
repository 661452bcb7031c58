/*
 * Type with a mutable static Holder slot, initially null, and a constant.
 */
package app.di4;

public interface ComponentHost
{
  public static final class Holder
  {
      public static ComponentHost instance;

    }
  public static final int schemaVersion = 0;
}
