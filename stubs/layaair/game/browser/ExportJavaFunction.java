// Stand-in for the LayaAir engine's ExportJavaFunction, which hands answers to the game's
// JavaScript. The engine is not here: this only logs each callback name and its value, under the
// tag "ExportJavaFunction".
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("ExportJavaFunction", method + ":" + value);
    }
}
