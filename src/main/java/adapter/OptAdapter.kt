package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.battery.AppModel
import com.ib.pribeno.R
import resources.ViewIds

/**
 * The optimization screen's list of pending actions: a name and, when there is one, an icon.
 * The view model keeps removing from one mutable list, so every submitted list is copied first;
 * ListAdapter ignores a list it already holds.
 */
class OptAdapter(items: MutableList<AppModel>) :
    ListAdapter<AppModel, OptAdapter.OptViewHolder>(OptDiff) {

    init {
        submitList(items)
    }

    override fun submitList(list: List<AppModel>?) {
        super.submitList(list?.toList())
    }

    override fun submitList(list: List<AppModel>?, commitCallback: Runnable?) {
        super.submitList(list?.toList(), commitCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_opt, parent, false)
        return OptViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptViewHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.appName
        val icon = item.appIcon
        holder.icon.setImageDrawable(icon)
        holder.icon.visibility = if (icon != null) View.VISIBLE else View.GONE
    }

    class OptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById<ImageView>(ViewIds.itemIcon)!!
        val name: TextView = itemView.findViewById<TextView>(ViewIds.itemTitle)!!
    }

    // AppModel compares name and icon; the list only ever removes from the front.
    private object OptDiff : DiffUtil.ItemCallback<AppModel>() {
        override fun areItemsTheSame(oldItem: AppModel, newItem: AppModel): Boolean =
            oldItem === newItem || oldItem == newItem

        override fun areContentsTheSame(oldItem: AppModel, newItem: AppModel): Boolean =
            oldItem == newItem
    }
}
