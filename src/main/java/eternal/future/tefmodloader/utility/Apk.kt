package eternal.future.tefmodloader.utility

import android.content.pm.PackageManager
import eternal.future.tefmodloader.MainApplication

object Apk

/**
 * True when an installed app carries the meta-data [key].
 */
fun Apk.doesAnyAppContainMetadata(key: String) =
    MainApplication.context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        .any { it.metaData?.containsKey(key) == true }
