/*
 * Mutable holder for a download's target file and name, with chaining setters.
 */
package com.fenralia.http.request;

import java.io.File;

public class DownloadConfig {
    private File file;
    private String name;

    public DownloadConfig setFile(File file) {
        this.file = file;
        return this;
    }

    public DownloadConfig setName(String name) {
        this.name = name;
        return this;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public boolean isFileExists() {
        // False when no file is set; otherwise whatever File.exists reports.
        return file == null ? false : file.exists();
    }
}
