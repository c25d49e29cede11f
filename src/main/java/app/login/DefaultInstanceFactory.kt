package app.login

/**
 * Each call creates a new NetworkStateMonitor.
 */
object DefaultInstanceFactory : () -> Any {
    override fun invoke(): Any = NetworkStateMonitor()
}
