/*
 * Returns DeviceInfo's config value, read again on each invocation.
 */
package app.login

object ConfigValueProvider : () -> Any? {
    override fun invoke(): Any? = DeviceInfo.getConfigValue()
}
