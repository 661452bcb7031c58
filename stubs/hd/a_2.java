// Stands for a library type whose nested a_3 the code only stores as a map value (ItemListMapper.newTypeMap); which one the calls do not tell.
package hd;

public final class a_2 {
    private a_2() {
    }

    public interface a_3 {
    }
}
