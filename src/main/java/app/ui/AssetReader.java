/*
 * Reads a text file from the app's assets through a static helper; the lazily created singleton
 * instance is not needed to call it.
 */
package app.ui;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AssetReader {

    private static AssetReader instance;

    private AssetReader() {

    }

    public static AssetReader getInstance() {
        if (instance == null) {
            instance = new AssetReader();
        }
        return instance;
    }

    /**
     * Lines are joined without separators, so "a\nb" becomes "ab". On IOException the stack trace
     * is printed and the text read so far, possibly empty, is returned.
     */
    public static String readAsset(Context context, String path) {
        StringBuilder ret = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = bf.readLine()) != null) {
                ret.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
