package app.sub

/**
 * Makes a new SubscribeViewModel on every call; DEFAULT is one shared factory.
 */
class NewInstanceFactory: () -> SubscribeViewModel {
    override fun invoke() = SubscribeViewModel()

    companion object {
        val DEFAULT = NewInstanceFactory()
    }
}
