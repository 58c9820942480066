// Stand-in for the OpenCV wrapper's OpenCV helper: would load OpenCV's native library; the stand-in scanners need none.
package org.opencv;

import android.content.Context;

public class OpenCV {
    public static void initAsync(Context context) {
    }
}
