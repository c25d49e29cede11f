/*
 * Supplier that builds a new IntentFactory on every call.
 */
package app.sub

object IntentFactorySupplier : () -> IntentFactory {
    override fun invoke(): IntentFactory {
        return IntentFactory()
    }
}
