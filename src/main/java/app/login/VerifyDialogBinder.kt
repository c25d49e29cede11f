/*
 * Inflates the dialog's view binding from the host's layout inflater, with no parent.
 */
package app.login

class VerifyDialogBinder(private val host: AgreementDialog) :
    () -> DialogViewBinding {

    override fun invoke(): DialogViewBinding {
        return DialogViewBinding.inflate(host.layoutInflater, null, false)
    }
}
