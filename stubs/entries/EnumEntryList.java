// Hidden name for Kotlin's kotlin.enums.EnumEntries (the list behind an enum's getEntries()), as some enums name it.
package entries;

public interface EnumEntryList<E extends Enum<E>> extends kotlin.enums.EnumEntries<E> {
}
