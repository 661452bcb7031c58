/*
 * A HashSet created with exactly one given integer in it.
 */
package share;

import java.util.HashSet;

public final class SingleIntSet extends HashSet<Integer> {

  public SingleIntSet(int mutateThisOne) {
    add(mutateThisOne);
  }

}
