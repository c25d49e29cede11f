/*
 * Function object that builds a new LazyHolder on every invoke and never reuses one.
 */
package app.login

/**
 * 懒加载实例对象
 */
object InstanceFactory : () -> LazyHolder {
    override fun invoke(): LazyHolder {
        return LazyHolder()
    }
}
