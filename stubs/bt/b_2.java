// Hidden name for a member-less marker interface implemented by the coroutine builder holder (no library members are called on it).
package bt;

public interface b_2 {
}
