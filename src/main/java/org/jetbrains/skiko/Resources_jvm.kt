/*
 * Reads the whole file at a filesystem path into memory.
 */
package org.jetbrains.skiko

import java.io.File

internal actual suspend fun loadBytesFromPath(path: String): ByteArray {
    return File(path).readBytes()
}
