/*
 * Shared abstract base for the adapter's RecyclerView view holders, adding nothing to the holder
 * itself.
 */
package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
