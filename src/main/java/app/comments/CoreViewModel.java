/*
 * An empty final subclass of z0_2 that adds no fields or methods.
 */
package app.comments;

import androidx.lifecycle.z0_2;

public final class CoreViewModel extends z0_2 {
}
