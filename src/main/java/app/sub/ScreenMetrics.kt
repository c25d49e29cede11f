package app.sub

/**
 * Screen height in pixels, from the app's display metrics.
 */
fun getScreenHeight(): Int = AppContextHolder.appContext.resources.displayMetrics.heightPixels

/**
 * Height of the navigation bar in pixels, or 0 where the system declares none.
 */
fun getNavigationBarHeight(): Int {
    val resources = AppContextHolder.appContext.resources
    // Looked up by name among the framework's resources; an id of 0 means none is declared, so 0
    // is returned.
    val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
