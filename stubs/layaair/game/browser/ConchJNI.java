// Stand-in for the LayaAir engine's ConchJNI, which runs the game's JavaScript. The engine is not
// here: this only logs each script that Java hands it, under the tag "ConchJNI".
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
