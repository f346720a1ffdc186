/*
 * Finds the server the app talks to. A JSON file named tam_server.json in the public Downloads
 * folder is read into ServerConfig the first time tamServerUri is called, and a fixed URL is used
 * when the file is missing or names no server. The same config also gives an optional document URL
 * and its extension. isTestServer and isProductionServer look only at whether the server URL
 * contains "test".
 */
package de.cyrinex.tam.app;

import android.net.Uri;
import android.os.Environment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.IOException;

import roboguice.util.Ln;

@Singleton
public class TamPreferences {
    /**
     * Stays null until loadConfig runs, and loadConfig runs only from tamServerUri; every other
     * method reads config directly, so they rely on tamServerUri having been called first.
     */
    public ServerConfig config;
    @Inject
    public ObjectMapper objectMapper;

    private String resolveServerUrl() {
        return ObjectUtils.firstNonNull(config.tamServer, "https://app-server.example");
    }

    private void loadConfig() throws IOException {
        // The file is read at most once per instance; after that the cached config is kept even if
        // the file changes.
        if (config == null) {
            String configPath = FilenameUtils.concat(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                    "tam_server.json");
            File configFile = new File(configPath);
            if (configFile.exists()) {
                config = objectMapper.readValue(configFile, ServerConfig.class);
            }
            // A missing file, or a file whose tamServer is blank, both lead to a fresh config with
            // the fixed URL, and any fakeDocumentURL from the file is dropped with it.
            if (config == null || StringUtils.isBlank(config.tamServer)) {
                config = new ServerConfig();
                config.tamServer = "https://app-server.example";
            }
        }
    }

    public String fakeDocumentExtension() {
        return StringUtils.isNotBlank(config.fakeDocumentURL) ? FilenameUtils.getExtension(config.fakeDocumentURL) : null;
    }

    public String fakeDocumentURL() {
        return config.fakeDocumentURL;
    }

    public Boolean isProductionServer() {
        return !isTestServer();
    }

    public Boolean isTestServer() {
        return resolveServerUrl().contains("test");
    }

    public Uri tamServerUri() {
        try {
            loadConfig();
            Uri result = Uri.parse(resolveServerUrl());
            Ln.d("Arbeite mit Server: %s", result.getAuthority());
            return result;
        } catch (IOException e) {
            // An unreadable or malformed config file surfaces here as an unchecked exception.
            throw new RuntimeException(e);
        }
    }


    public static class ServerConfig {
        public String fakeDocumentURL;
        public String tamServer;
    }
}
