package app.social;

import android.net.Uri;

import io.reactivex.SingleSource;

import functional.Function;

import app.catalog.loaders.UploadClient;
import kotlin.jvm.functions.Function1;

/**
 * kind 0 casts to SingleSource, 1 also casts to SingleSource but reads UploadClient.accessToken
 * first, and any other value casts to Uri.
 */
public final class UriResultMapper implements Function {
    public final Function1 function;
    public final int kind;

    public UriResultMapper(final int kind, final Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(final Object value) {
        Object result;
        switch (kind) {
            // Although listed first, default covers only kinds other than 0 and 1.
            default:
                result = (Uri) androidx.core.app.d_2.a(function, "$tmp0", value, "p0", value);
                break;
            case 0:
                result = (SingleSource) androidx.core.app.d_2.a(function, "$tmp0", value, "p0", value);
                break;
            case 1:
                {
                    // reading the field makes sure UploadClient is initialized
                    String accessToken = UploadClient.accessToken;
                    result = (SingleSource) androidx.core.app.d_2.a(function, "$tmp0", value, "p0", value);
                }
                break;
        }
        return result;
    }
}
