// Stands for the project's event bus (qp.EventBus): b = the bus, b(event) = post.
package qp;

public final class c_2 {

    public static final c_2 b = new c_2();

    private c_2() {
    }

    public void b(Object event) {
        EventBus.INSTANCE.post(event);
    }
}
