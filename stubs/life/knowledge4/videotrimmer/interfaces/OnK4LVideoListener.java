// Small working replacement for the unserved K4L video trimmer library, written for this app.
package life.knowledge4.videotrimmer.interfaces;

/** Told when the trimmer's video is ready to play. */
public interface OnK4LVideoListener {

    void onVideoPrepared();
}
