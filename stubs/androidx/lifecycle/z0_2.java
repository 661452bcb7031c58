// Hidden name for AndroidX's ViewModel: e() is onCleared().
package androidx.lifecycle;

public abstract class z0_2 extends ViewModel {

    public z0_2() {
        super();
    }

    /** Called when the view model is cleared; subclasses release what they hold here. */
    protected void e() {
    }

    @Override
    protected void onCleared() {
        e();
    }
}
