package eternal.future.tefmodloader

import android.app.Application
import android.content.Context

/**
 * The manifest's Application: it keeps the application context for code outside composition.
 */
class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        @get:JvmName("context")
        lateinit var context: Context

        fun getContext() = context
    }
}
