package app.log

class Logger2 {
    companion object Printer {
        /**
         * Accepts the message and returns without doing anything, so nothing is printed.
         */
        fun log(message: String) {
        }
    }
}
