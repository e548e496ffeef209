/*
 * Holds a view binding and uses its root as the row view.
 */
package app.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ArrayItemViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
