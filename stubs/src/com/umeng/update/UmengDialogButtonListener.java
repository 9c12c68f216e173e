// Stand-in for the Umeng update SDK (com.umeng.update): type of the update dialog listener
// setting (the app only clears it with null).
package com.umeng.update;

/** Update dialog button listener; never called, since the stand-in shows no update dialog. */
public interface UmengDialogButtonListener {
}
