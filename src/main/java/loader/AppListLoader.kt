package loader

import android.content.Context
import app.util.SystemHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.AppInfo

/** Loads the apps tab's list off the main thread. */
object AppListLoader {

    /**
     * The user-installed apps (no system apps, not this app), with the size and icon from
     * SystemHelper.getUserAppDetail, sorted by label. Apps whose details cannot be read (e.g. just
     * removed) are left out.
     */
    suspend fun load(context: Context): List<AppInfo> = withContext(Dispatchers.IO) {
        val packageManager = context.packageManager
        SystemHelper.getUserInstalledApps(context).mapNotNull { info ->
            val name = info.loadLabel(packageManager).toString()
            val detail = SystemHelper.getUserAppDetail(packageManager, info.packageName, name)
                ?: return@mapNotNull null
            AppInfo(info.packageName, name, detail.size, detail.image)
        }.sortedBy { it.name.lowercase() }
    }
}
