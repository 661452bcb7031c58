/*
 * The three retention levels an annotation can have, with an entries list built from values().
 */
package annotations;

import com.google.android.gms.internal.play_billing.b4_2;
import kotlin.enums.EnumEntries;

public enum AnnotationRetention {
    RUNTIME,
    BINARY,
    SOURCE;

    private static final EnumEntries<AnnotationRetention> entries = b4_2.f(values());
}
