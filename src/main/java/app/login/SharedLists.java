package app.login;

import java.util.ArrayList;

public abstract class SharedLists {
    /**
     * One shared mutable list for the whole process, with no synchronization.
     */
    public static final ArrayList items = new ArrayList();
}
