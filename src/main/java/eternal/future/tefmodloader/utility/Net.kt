/*
 * Opens a URL in whichever app handles ACTION_VIEW, starting it from the app-wide context rather
 * than an Activity.
 */
package eternal.future.tefmodloader.utility

import android.content.Intent
import android.net.Uri
import eternal.future.tefmodloader.MainApplication

object Net {
    /**
     * The new-task flag lets startActivity run from a context that is not an Activity.
     */
    fun openUrlInBrowser(url: String) = MainApplication.context.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
