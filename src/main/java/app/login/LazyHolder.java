package app.login;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LazyHolder extends DeviceIdStore {
    /**
     * Built once on first access, under a lock, from InstanceFactory.INSTANCE.
     */
    public static final Lazy<LazyHolder> lazyValue = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
}
