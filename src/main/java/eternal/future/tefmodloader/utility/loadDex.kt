package eternal.future.tefmodloader.utility

import android.content.Context
import dalvik.system.DexClassLoader

object loadDex {
    /**
     * A class loader over the dex file at [path], with the app's own classes as its parent.
     */
    fun loadLocalDex(context: Context, path: String) =
        DexClassLoader(path, context.codeCacheDir.path, null, context.classLoader)
}
