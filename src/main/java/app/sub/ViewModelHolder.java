/*
 * Reads SubscribeViewModel.instance through getValue and casts the result to SubscribeViewModel.
 */
package app.sub;

public abstract class ViewModelHolder {
    public static SubscribeViewModel getViewModel() {
        return (SubscribeViewModel) SubscribeViewModel.instance.getValue();
    }
}
