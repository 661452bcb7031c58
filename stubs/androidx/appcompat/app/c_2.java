// Hidden name for AndroidX's androidx.appcompat.app.AppCompatActivity.
package androidx.appcompat.app;

public class c_2 extends AppCompatActivity {

    public c_2() {
        super();
    }

    public c_2(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** getSupportActionBar */
    public ActionBar w() {
        return getSupportActionBar();
    }
}
