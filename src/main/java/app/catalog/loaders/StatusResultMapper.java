/*
 * Turns an XML reply into success or failure according to the text of its status node, and returns
 * e_2.b on success.
 */
package app.catalog.loaders;

import android.text.TextUtils;

import app.core.BitmapHolder;
import jt.b_2;
import functional.i_2;
import rt.e_2;
import rt.f_2;
import xml.XmlDocument;

public final class StatusResultMapper implements i_2<BitmapHolder<XmlDocument>, b_2> {

    @Override
    public b_2 apply(BitmapHolder<XmlDocument> document) {
        // A holder with no document counts as an empty status, and so as a failure.
        String status = document.value == null ? "" : document.value.getNode("status").text;
        // A case-insensitive "ok" prefix succeeds, so "OK", "ok: done" and "okay" all pass.
        // "error" fails with a RuntimeException that carries the status text.
        if (TextUtils.isEmpty(status) || !status.toLowerCase().startsWith("ok")) {
            return new f_2(new RuntimeException(status));
        }
        return e_2.b;
    }
}
