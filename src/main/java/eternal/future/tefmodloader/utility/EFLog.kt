package eternal.future.tefmodloader.utility

import android.util.Log

/**
 * The app's log, written to Android's log under the tag "EFLog".
 */
object EFLog {
    fun d(message: String) = Log.d("EFLog", message)

    fun v(message: String) = Log.v("EFLog", message)
}
