/*
 * A do-nothing Runnable, with one shared instance in EMPTY.
 */
package app.asr

class EmptyRunnable:Runnable {
    override fun run() { }

    companion object{
        val EMPTY = EmptyRunnable()
    }
}
