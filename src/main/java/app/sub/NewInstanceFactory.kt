package app.sub

/**
 * Makes a new LazyDelegates on every call; DEFAULT is one shared factory.
 */
class NewInstanceFactory: () -> LazyDelegates {
    override fun invoke() = LazyDelegates()

    companion object {
        val DEFAULT = NewInstanceFactory()
    }
}
