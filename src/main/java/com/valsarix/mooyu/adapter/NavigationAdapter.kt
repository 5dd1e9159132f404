/*
 * Shows the MenuItems added through addItem as rows built from home_navigation_item, and marks the
 * row at selectedPosition as selected. A tap asks the OnNavigationListener about the tapped
 * position. Only a true answer moves the selection, so the listener can refuse a tab. Moving the
 * selection rebinds every row, which clears the old row's selected state and sets the new one's.
 */
package com.valsarix.mooyu.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsarix.mooyu.R

/**
 * The bottom navigation: a tap selects its item when the listener accepts it.
 */
class NavigationAdapter(private val context: Context) : RecyclerView.Adapter<NavigationAdapter.ViewHolder>() {
    class MenuItem(val text: String, val drawable: Drawable?)

    interface OnNavigationListener {
        fun onNavigationItemSelected(position: Int): Boolean
    }

    private val items = mutableListOf<MenuItem>()
    private var listener: OnNavigationListener? = null

    /**
     * Example: with 0 selected, a tap on row 2 that the listener accepts sets 2, and the rebind
     * turns row 0 off and row 2 on.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun addItem(item: MenuItem) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun setOnNavigationListener(listener: OnNavigationListener?) {
        this.listener = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_navigation_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.icon.setImageDrawable(items[position].drawable)
        holder.title.text = items[position].text
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            // The holder's position is read when the tap happens, not when it was bound, because a
            // holder is reused for other rows.
            val pos = holder.adapterPosition
            // With no listener set, the comparison is null == true, which is false, so the
            // selection stays where it was.
            if (listener?.onNavigationItemSelected(pos) == true) selectedPosition = pos
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_home_navigation_icon)
        val title: TextView = view.findViewById(R.id.tv_home_navigation_title)
    }
}
