// Compose's AnimationVector (androidx.compose.animation.core.AnimationVector; Java cannot extend it) under its hidden name: a = get, b = size, c = newVector, e = set
package z;

import androidx.compose.animation.core.AnimationVector;

public final class t_2 {
    public final AnimationVector vector;

    public t_2(AnimationVector vector) {
        this.vector = vector;
    }

    public float a(int index) {
        return vector.get$animation_core_release(index);
    }

    public int b() {
        return vector.getSize$animation_core_release();
    }

    /** A new vector of the same kind, all components zero. */
    public t_2 c() {
        return new t_2(vector.newVector$animation_core_release());
    }

    public void e(int index, float value) {
        vector.set$animation_core_release(index, value);
    }
}
