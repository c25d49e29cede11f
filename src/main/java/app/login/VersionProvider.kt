/*
 * Function object returning DeviceInfo.getVersion() converted to a string; the companion keeps a
 * shared instance.
 */
package app.login

class VersionProvider : () -> String {
    override fun invoke(): String {
        return DeviceInfo.getVersion().toString()
    }

    companion object {
        val instance = VersionProvider()
    }
}
