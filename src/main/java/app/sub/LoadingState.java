/*
 * ProductAction carrying one flag: whether loading is in progress.
 */
package app.sub;

public final class LoadingState extends ProductAction {
    public final boolean loading;

    public LoadingState(boolean loading) {
        this.loading = loading;
    }
}
