/*
 * Base for product actions whose equality and hash depend only on the concrete class and the
 * creation timestamp.
 */
package app.sub

abstract class ProductAction(val stamp: Long = System.currentTimeMillis()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ProductAction
        if (stamp != other.stamp) return false
        return true
    }

    override fun hashCode(): Int = stamp.hashCode()
}
