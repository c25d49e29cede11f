/*
 * One process-wide, unsynchronized list of PlPageListener instances, open to any code.
 */
package app.login;

import com.callaren.phonelogin.data.PlPageListener;

import java.util.ArrayList;

public abstract class SharedLists {
    public static final ArrayList<PlPageListener> items = new ArrayList<>();
}
