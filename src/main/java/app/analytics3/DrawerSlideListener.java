/*
 * Tracks drawer slide offsets and latches opened once the offset passes 0.3 while rising; b()
 * clears the latch.
 */
package app.analytics3;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerSlideListener implements DrawerLayout.e_2 {
    public float lastSlideOffset;
    public boolean opened;

    @Override
    public final void a(float f) {
        // Example: a move from 0.2 to 0.35 sets opened, but a move from 0.5 to 0.4 does not,
        // because the offset is falling.
        if (!this.opened && f > 0.3d && f > this.lastSlideOffset) {
            this.opened = true;
        }
        this.lastSlideOffset = f;
    }

    @Override
    public final void b() {
        this.opened = false;
    }
}
