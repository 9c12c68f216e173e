// Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library): the label
// setters of the pull indicator, as returned by PullToRefreshBase.getLoadingLayoutProxy().
package com.handmark.pulltorefresh.library;

/** Texts shown by a pull indicator. */
public interface ILoadingLayout {
    /** Second line, e.g. the time of the last refresh. */
    void setLastUpdatedLabel(CharSequence label);

    /** Shown while pulling, before the threshold is reached. */
    void setPullLabel(CharSequence label);

    /** Shown while the refresh runs. */
    void setRefreshingLabel(CharSequence label);

    /** Shown once the pull has passed the threshold: letting go starts a refresh. */
    void setReleaseLabel(CharSequence label);
}
