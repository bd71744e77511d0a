package adapters

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ib.pribeno.R
import model.AppInfo
import resources.ViewIds

/**
 * The apps tab's list: one row per user app with its icon, name and size. A tap on a row hands its
 * AppInfo to onClick. The given list is submitted at construction. Once the adapter is attached,
 * every submitted list is copied and loses the apps that are no longer installed, so submitting
 * the current list again after an uninstall drops the removed app.
 */
class AppsAdapter(
    apps: List<AppInfo>,
    private val onClick: (AppInfo) -> Unit
) : ListAdapter<AppInfo, AppsAdapter.AppViewHolder>(AppDiff) {

    private var packageManager: PackageManager? = null

    init {
        submitList(apps.toList())
    }

    override fun submitList(list: List<AppInfo>?) {
        super.submitList(list?.let { installedOnly(it) })
    }

    override fun submitList(list: List<AppInfo>?, commitCallback: Runnable?) {
        super.submitList(list?.let { installedOnly(it) }, commitCallback)
    }

    private fun installedOnly(list: List<AppInfo>): List<AppInfo> {
        val manager = packageManager ?: return list.toList()
        return list.filter { isInstalled(manager, it.packageName) }
    }

    private fun isInstalled(manager: PackageManager, packageName: String): Boolean =
        try {
            manager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        packageManager = recyclerView.context.packageManager
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        packageManager = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_app, parent, false)
        return AppViewHolder(view)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = getItem(position)
        holder.name.text = app.name
        holder.size.text = app.size
        holder.icon.setImageDrawable(app.icon)
        holder.itemView.setOnClickListener { onClick(app) }
    }

    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById<ImageView>(ViewIds.itemIcon)!!
        val name: TextView = itemView.findViewById<TextView>(ViewIds.itemTitle)!!
        val size: TextView = itemView.findViewById<TextView>(ViewIds.itemSize)!!
    }

    // Rows are the same app when the package names match; their content when all fields match.
    private object AppDiff : DiffUtil.ItemCallback<AppInfo>() {
        override fun areItemsTheSame(oldItem: AppInfo, newItem: AppInfo): Boolean =
            oldItem.packageName == newItem.packageName

        override fun areContentsTheSame(oldItem: AppInfo, newItem: AppInfo): Boolean =
            oldItem == newItem
    }
}
