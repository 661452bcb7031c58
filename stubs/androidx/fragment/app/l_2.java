// Hidden name for AndroidX's androidx.fragment.app.DialogFragment.
package androidx.fragment.app;

public class l_2 extends DialogFragment {

    public l_2() {
        super();
    }

    public l_2(int contentLayoutId) {
        super(contentLayoutId);
    }
}
