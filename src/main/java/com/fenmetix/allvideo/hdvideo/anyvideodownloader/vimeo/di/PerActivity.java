package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di;

import javax.inject.Scope;

/**
 * A scoping annotation to permit objects whose lifetime should
 * conform to the life of the activity to be memorized in the
 * correct component.
 */
@Scope
public @interface PerActivity {
}
