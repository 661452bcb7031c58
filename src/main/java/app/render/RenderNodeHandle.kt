package app.render

import android.graphics.RenderNode

/** A render node made by a [RenderNodeFactory], with the time (ms) of the content it was drawn from. */
class RenderNodeHandle(@JvmField val node: RenderNode, @JvmField val updatedAtMs: Long)
