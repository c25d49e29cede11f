/*
 * Function object whose call returns DeviceInfo.getToken(); the companion holds one shared
 * instance.
 */
package app.login

class TokenProvider : () -> Any? {
    override fun invoke(): Any? {
        return DeviceInfo.getToken()
    }

    companion object {
        val instance = TokenProvider()
    }
}
