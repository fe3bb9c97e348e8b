package eternal.future.tefmodloader.utility

import android.app.Activity

object App {
    // The running Activity; MainActivity sets it.
    var activity: Activity? = null

    /**
     * Closes the app by finishing its Activity.
     */
    fun exit() {
        activity?.finish()
    }
}
