// Stand-in for the EaseMob IM SDK (com.easemob.util.PathUtil), written from the app's call sites.
package com.easemob.util;

import com.easemob.chat.EMChat;

import java.io.File;

/** Where chat images and voice files live: under the app's files dir, easemob/image and easemob/voice. */
public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    /** easemob/ under the app's files dir. */
    public static File baseDir() {
        File dir = new File(EMChat.getInstance().getAppContext().getFilesDir(), "easemob");
        dir.mkdirs();
        return dir;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }

    private static File dir(String name) {
        File dir = new File(baseDir(), name);
        dir.mkdirs();
        return dir;
    }
}
