/*
 * Function object whose call returns SdkInfo.getConfig(); the companion holds one shared instance.
 */
package app.login

class ConfigProvider : () -> Any? {
    override fun invoke(): Any? {
        return SdkInfo.getConfig()
    }

    companion object {
        val instance = ConfigProvider()
    }
}
