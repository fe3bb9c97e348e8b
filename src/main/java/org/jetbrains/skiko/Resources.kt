package org.jetbrains.skiko

/**
 * The bytes of the file at [path].
 */
internal expect suspend fun loadBytesFromPath(path: String): ByteArray
