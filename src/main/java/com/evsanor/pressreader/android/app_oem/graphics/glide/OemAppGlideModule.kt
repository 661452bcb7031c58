/*
 * Configures Glide: b installs in builder.m default options made from h_2 with b8.a_2.b and the
 * value 30000.
 */
package com.evsanor.pressreader.android.app_oem.graphics.glide

import android.content.Context
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import k8.a_2
import m8.h_2

class OemAppGlideModule : a_2() {

    override fun b(context: Context, builder: d_2) {
        val requestOptions = h_2()
            .x(b8.a_2.b, 30000)

        builder.m = e_2(requestOptions)
    }
}
