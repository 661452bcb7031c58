// Stands for the project's home-feed item: anything a feed list shows in a row.
package fo;

public interface Item {
}
