// Stands for the project's device helper (l5.DeviceUtils): h = isTablet.
package l5;

public final class h0_2 {
    private h0_2() {
    }

    public static boolean h() {
        return DeviceUtils.isTablet();
    }
}
