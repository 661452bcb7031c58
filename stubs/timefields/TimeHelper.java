// Stands for the interface that Joda-Time's field helpers were merged under (no members are called).
package timefields;

public interface TimeHelper {
}
