// Stands for a library type that the code only holds (CatalogFilterState.offset) and never calls; which one the calls do not tell.
package h1;

public interface e_2 {
}
