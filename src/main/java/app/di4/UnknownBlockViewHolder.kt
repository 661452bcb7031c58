package app.di4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.guardian.editions.R

/**
 * The fallback of the block factory: makes the row shown for a block whose type no holder knows,
 * the unknown_block layout inflated into the list it will sit in.
 */
class UnknownBlockViewHolder {
    fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.unknown_block, parent, false)
}
