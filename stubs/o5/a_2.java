// Stands for AndroidX's ViewBinding (androidx.viewbinding.ViewBinding; that library is not served).
package o5;

import android.view.View;

public interface a_2 {
    View getRoot();
}
