// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not on the class path): a binding's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
