/*
 * A HashSet whose instance initializer adds 0 before the constructor body runs.
 */
package share;

import java.util.HashSet;

public final class ZeroIntSet extends HashSet<Integer> {

  {
    add(0);
  }


  public ZeroIntSet() {
    super();
  }


}
