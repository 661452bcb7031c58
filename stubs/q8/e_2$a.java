// Stands for Glide's main-thread executor (com.bumptech.glide.util.Executors.mainThreadExecutor()),
// the type of q8.e_2.a.
package q8;

import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

public final class e_2$a implements Executor {

    e_2$a() {
    }

    @Override
    public void execute(Runnable command) {
        Executors.mainThreadExecutor().execute(command);
    }
}
