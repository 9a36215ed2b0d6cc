// Stand-in for libpag (org.libpag). The served package draws through a native renderer (libpag.so) that cannot load on this host, so this plain stand-in plays no frames: it checks that the .pag asset is there and runs the play / end events.
package org.libpag;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/** A .pag animation file from the app's assets. */
public class PAGFile {
    private PAGFile() {
    }

    /** The file at this asset path, or null when the assets hold none. */
    public static PAGFile Load(AssetManager manager, String path) {
        if (manager == null || path == null) {
            return null;
        }
        try (InputStream ignored = manager.open(path)) {
            return new PAGFile();
        } catch (IOException e) {
            return null;
        }
    }
}
