// Stands for the Executor that androidx.window hands layout changes on with.
package p;

import java.util.concurrent.Executor;

public interface a_2 extends Executor {
}
