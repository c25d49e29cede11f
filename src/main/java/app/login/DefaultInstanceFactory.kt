/*
 * Creates a new NetworkStateMonitor on each invocation, so no instance is shared.
 */
package app.login

object DefaultInstanceFactory : () -> NetworkStateMonitor {
    override fun invoke(): NetworkStateMonitor = NetworkStateMonitor()
}
