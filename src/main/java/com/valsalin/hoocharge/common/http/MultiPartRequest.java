package com.valsalin.hoocharge.common.http;

import java.io.File;
import java.util.Map;

/**
 * Interface to mark a request as requiring multi part.  Multi-Part requests can have both standard
 * string parameters as well as file uploads.
 */
public interface MultiPartRequest {
    /**
     * Returns the map of string parameters to be used in the request
     */
    public Map<String, String> getStringUploads();

    /**
     * Returns the map of parameters that should be treated as files
     */
    public Map<String, File> getFileUploads();

    /**
     * Add a string value for a param
     */
    public void addStringUpload(String param, String contents);

    /**
     * Add a file for a param
     */
    public void addFileUpload(String param, File file);
}
