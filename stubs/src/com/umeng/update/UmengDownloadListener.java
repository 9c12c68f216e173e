// Stand-in for the Umeng update SDK (com.umeng.update): type of the download listener setting
// (the app only clears it with null).
package com.umeng.update;

/** Download progress listener; never called, since the stand-in has nothing to download. */
public interface UmengDownloadListener {
}
