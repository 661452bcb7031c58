// Hidden name for Kotlin's kotlin.enums.EnumEntries (the list behind an enum's getEntries()).
package enums;

public interface EnumEntries<E extends Enum<E>> extends entries.EnumEntryList<E> {
}
