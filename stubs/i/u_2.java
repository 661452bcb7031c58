// Stands for AndroidX's androidx.appcompat.app.AppCompatDialog.
package i;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class u_2 extends AppCompatDialog {
    public u_2(Context context, int theme) {
        super(context, theme);
    }
}
