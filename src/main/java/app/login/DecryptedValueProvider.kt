/*
 * Function object returning Decryptor.decrypt applied to PhoneLoginUtils.tokenLazy's value; the
 * companion holds a shared instance.
 */
package app.login

class DecryptedValueProvider : () -> Any? {
    override fun invoke(): Any? {
        return Decryptor.decrypt(PhoneLoginUtils.tokenLazy.value)
    }

    companion object {
        val instance = DecryptedValueProvider()
    }
}
