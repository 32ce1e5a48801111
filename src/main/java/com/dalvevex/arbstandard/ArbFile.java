/*
 * Reads raw resources: the whole text by id, and an id by resource name.
 */
package com.dalvevex.arbstandard;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ArbFile {
    /**
     * The whole raw resource as UTF-8 text, as stored: a leading byte-order mark stays. A resource
     * that cannot be read gives an empty string.
     */
    public static String getFileText(Context context, int rawId) {
        // try-with-resources closes the stream whether the copy ends normally or throws.
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at the end. Each pass copies just the len bytes read, since the
            // tail of the buffer still holds older data.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            ArbGlobal.addError("ArbFile", e);
        }
        return "";
    }

    /**
     * The id of the raw resource of that name, 0 if there is none.
     */
    public static int getRawID(Context context, String name) {
        // Looks only for the raw type, in the app's own package.
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
