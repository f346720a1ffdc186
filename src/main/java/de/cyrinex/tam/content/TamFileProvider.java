/*
 * FileProvider subclass whose authority is the package name plus ".TamFileProvider", for example
 * "a.b" becomes "a.b.TamFileProvider"; getUriForFile builds content URIs with that authority.
 */
package de.cyrinex.tam.content;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class TamFileProvider extends FileProvider {
    public static String getAuthority(Context context) {
        return context.getApplicationContext().getPackageName() + ".TamFileProvider";
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, getAuthority(context), file);
    }
}
