/*
 * Adapts a stored target to the Function interface, and the index picks how apply treats it. Index
 * 0 hands the target, as a Function1, to KyMWebViewerLayout.onSwitch. Index 1 invokes the target
 * and casts the result to PublicationsSearchResult. Any other index wraps the target, as a
 * CatalogLoader, in a new ResultMapper and applies that to the argument, which must be a List.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.List;

import functional.Function;

import app.catalog3.CatalogLoader;
import kotlin.jvm.functions.Function1;

// Shared mapping function; the index selects which mapping is applied to the target.
public final class KyMSwitchFunction implements Function {
    public final int index;
    public final Object target;

    public KyMSwitchFunction(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object apply(Object p0) {
        int index = this.index;
        Object target = this.target;
        switch (index) {
            case 0:
                return KyMWebViewerLayout.onSwitch((Function1) target, p0);
            case 1:
                return (PublicationsSearchResult) ((Function1) target).invoke(p0);
            default:
                // A new ResultMapper is built on each call. If the target is not a CatalogLoader,
                // or the argument is not a List, a ClassCastException is thrown here.
                return new app.catalog3.ResultMapper(0, (CatalogLoader) target).apply((List) p0);
        }
    }
}
