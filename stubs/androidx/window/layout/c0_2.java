// Stands for the layout-change callback that androidx.window's WindowBackend registers: a consumer of WindowLayoutInfo (f0_2).
package androidx.window.layout;

public interface c0_2 extends w3.a_2<f0_2> {
}
