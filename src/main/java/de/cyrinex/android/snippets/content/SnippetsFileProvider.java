/*
 * FileProvider whose helper builds content URIs with the authority formed from the application
 * package name plus ".SnippetsFileProvider".
 */
package de.cyrinex.android.snippets.content;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class SnippetsFileProvider extends FileProvider {

    public static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, context.getApplicationContext().getPackageName() + ".SnippetsFileProvider", file);
    }
}
