// Stands for Glide's Executors (com.bumptech.glide.util.Executors): a = the main-thread executor.
package q8;

public final class e_2 {
    private e_2() {
    }

    public static final e_2$a a = new e_2$a();
}
