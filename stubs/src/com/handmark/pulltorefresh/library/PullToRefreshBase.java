// Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library): the base
// view. It stacks a small indicator TextView, the refreshable view and a second indicator in a
// vertical LinearLayout; a vertical drag past a threshold at the top (or bottom) of the
// refreshable view starts a refresh and calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A view of type V that refreshes when pulled down at its start or up at its end. */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

    /** Which pulls are allowed. */
    public enum Mode {
        /** Pull down at the top only. */
        PULL_FROM_START,
        /** Pull down at the top and up at the bottom. */
        BOTH;

        boolean permitsPullFromStart() {
            return true;
        }

        boolean permitsPullFromEnd() {
            return this == BOTH;
        }
    }

    /** Called when a pull (either end) starts a refresh. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the end that was pulled. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Finger travel is divided by this to get the indicator height. */
    static final float FRICTION = 2.0f;
    /** Indicator height, in dp, past which letting go starts a refresh. */
    static final int THRESHOLD_DP = 50;

    private final V refreshableView;
    private final Indicator header;
    private final Indicator footer;
    private final int touchSlop;
    private final int threshold;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<V> onRefreshListener;
    private OnRefreshListener2<V> onRefreshListener2;
    private boolean refreshing;
    private boolean fromStart = true;
    private boolean dragging;
    private float initialX;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, THRESHOLD_DP,
                getResources().getDisplayMetrics()));
        header = new Indicator(context);
        footer = new Indicator(context);
        refreshableView = createRefreshableView(context, attrs);
        // the layout's ptrMode attribute (flags as in the library: 0x1 pull from start, 0x3 both)
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("ptrMode".equals(attrs.getAttributeName(i))) {
                mode = attrs.getAttributeIntValue(i, 0x1) == 0x3 ? Mode.BOTH : Mode.PULL_FROM_START;
            }
        }
        addView(header.view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer.view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** Builds the wrapped view (called from the constructor). */
    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its first row / top edge. */
    protected abstract boolean isReadyForPullStart();

    /** True when the wrapped view shows its last row / bottom edge. */
    protected abstract boolean isReadyForPullEnd();

    public final V getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<V> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<V> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing indicator at the start and calls the listener as a pull down would (posted). */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        fromStart = mode.permitsPullFromStart();
        beginRefresh();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    callRefreshListener();
                }
            }
        });
    }

    /** Ends the refresh: the indicators go away. */
    public final void onRefreshComplete() {
        refreshing = false;
        dragging = false;
        header.hide();
        footer.hide();
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** Label setters acting on the start indicator, the end indicator or both. */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                for (Indicator i : chosen()) {
                    i.lastUpdated = label;
                    i.refreshText();
                }
            }

            @Override
            public void setPullLabel(CharSequence label) {
                for (Indicator i : chosen()) {
                    i.pull = label;
                    i.refreshText();
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                for (Indicator i : chosen()) {
                    i.refreshingLabel = label;
                    i.refreshText();
                }
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                for (Indicator i : chosen()) {
                    i.release = label;
                    i.refreshText();
                }
            }

            private Indicator[] chosen() {
                if (includeStart && includeEnd) {
                    return new Indicator[]{header, footer};
                }
                return includeStart ? new Indicator[]{header} : includeEnd ? new Indicator[]{footer} : new Indicator[0];
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragging = false;
            return false;
        }
        if (refreshing || !isEnabled()) {
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialX = ev.getX();
            initialY = ev.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !dragging) {
            startDragIfPulled(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                dragging = false;
                return (mode.permitsPullFromStart() && isReadyForPullStart())
                        || (mode.permitsPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev);
                }
                if (dragging) {
                    int distance = pullDistance(ev);
                    (fromStart ? header : footer).showPull(distance, distance >= threshold);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullDistance(ev) >= threshold) {
                    beginRefresh();
                    callRefreshListener();
                } else {
                    header.hide();
                    footer.hide();
                }
                return true;
            default:
                return dragging;
        }
    }

    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - initialY;
        float dx = ev.getX() - initialX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            fromStart = true;
            dragging = true;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            fromStart = false;
            dragging = true;
        }
    }

    private int pullDistance(MotionEvent ev) {
        float dy = ev.getY() - initialY;
        return Math.max(0, Math.round((fromStart ? dy : -dy) / FRICTION));
    }

    private void beginRefresh() {
        refreshing = true;
        (fromStart ? footer : header).hide();
        (fromStart ? header : footer).showRefreshing();
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** One pull indicator: a TextView showing the label of its state and the last-updated label. */
    private static final class Indicator {
        final TextView view;
        CharSequence pull = "";
        CharSequence release = "";
        CharSequence refreshingLabel = "";
        CharSequence lastUpdated = "";
        /** 0 pull, 1 release, 2 refreshing. */
        int state;

        Indicator(Context context) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            view.setTextColor(Color.GRAY);
            view.setVisibility(View.GONE);
        }

        void showPull(int height, boolean pastThreshold) {
            state = pastThreshold ? 1 : 0;
            refreshText();
            setHeight(height);
        }

        void showRefreshing() {
            state = 2;
            refreshText();
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        void hide() {
            view.setVisibility(View.GONE);
        }

        private void setHeight(int height) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.height = height;
                view.setLayoutParams(lp);
            }
            view.setVisibility(View.VISIBLE);
        }

        void refreshText() {
            CharSequence label = state == 2 ? refreshingLabel : state == 1 ? release : pull;
            boolean both = label.length() > 0 && lastUpdated.length() > 0;
            view.setText(both ? label + "\n" + lastUpdated : label.length() > 0 ? label : lastUpdated);
        }
    }
}
