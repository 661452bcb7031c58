// Stands for AndroidX's androidx.lifecycle.ViewModelKt: a = viewModelScope.
package i0;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

public final class f_2 {
    private f_2() {
    }

    public static CoroutineScope a(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
