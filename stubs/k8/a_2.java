// Stands for Glide's AppGlideModule (com.bumptech.glide.module.AppGlideModule): b = applyOptions,
// taking the builder under its hidden name (com.bumptech.glide.d_2).
package k8;

import android.content.Context;

import com.bumptech.glide.module.AppGlideModule;

public abstract class a_2 extends AppGlideModule {

    /** Sets default options on the builder; nothing by default. */
    public void b(Context context, com.bumptech.glide.d_2 builder) {
    }
}
