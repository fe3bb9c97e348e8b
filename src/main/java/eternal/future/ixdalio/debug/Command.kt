/*
 * Pairs a command string with an output string as one immutable value.
 */
package eternal.future.ixdalio.debug

data class Command(val command: String,val output: String)
