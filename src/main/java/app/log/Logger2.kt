/*
 * Gives Bluetooth and socket code one log call through its companion.
 */
package app.log

class Logger2 {
    companion object printer {
        fun log(message: String) {
        }
    }
}
