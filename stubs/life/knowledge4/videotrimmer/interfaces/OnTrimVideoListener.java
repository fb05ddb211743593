// Small working replacement for the unserved K4L video trimmer library, written for this app.
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

/** Receives the outcome of a trim; every call arrives on the main thread. */
public interface OnTrimVideoListener {

    /** Save was pressed and cutting has begun. */
    void onTrimStarted();

    /** Cutting finished; {@code uri} is a file URI of the new video. */
    void getResult(Uri uri);

    /** Cancel was pressed. */
    void cancelAction();

    /** Cutting failed. */
    void onError(String message);
}
