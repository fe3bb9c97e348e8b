/*
 * Lets code in this package name the ixdalio EFMod type directly.
 */
package eternal.future.tefmodloader.data

typealias EFMod = eternal.future.ixdalio.data.EFMod
