// Stands for Kotlin's EnumEntries (kotlin.enums.EnumEntries): the list of an enum's constants.
package qu;

import java.util.List;

public interface a_2<E> extends List<E> {
}
