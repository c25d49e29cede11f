/*
 * Single-method contract for accepting a PageScrollTracker as a page-change listener.
 */
package app.sub;

public interface PageChangeRegistrar {
    void addOnPageChangeListener(PageScrollTracker listener);
}
