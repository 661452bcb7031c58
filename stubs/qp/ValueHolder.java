// Stands for the project's value holder: one mutable value.
package qp;

public class ValueHolder {
    public Object value;
}
