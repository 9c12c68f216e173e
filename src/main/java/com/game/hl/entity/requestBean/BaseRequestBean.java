package com.game.hl.entity.requestBean;

import java.io.File;
import java.util.HashMap;

/**
 * A call to the backend: POST (or GET) {server}/api2/c/{faceId} with params as form fields and
 * fileParams as multipart file parts. Subclasses fill them in their constructors.
 */
public class BaseRequestBean {
    public HashMap<String, String> params = new HashMap<String, String>();
    public HashMap<String, File> fileParams = new HashMap<String, File>();
    public String faceId;
    public String requestType;
}
