// Stand-in for the IDE's runtime logcat bridge, which no registry serves: it does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {
    public static void onContext(Context context, String ideId) {
    }
}
