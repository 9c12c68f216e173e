/*
 * Scroll listener for the chat message list. When scrolling stops at the top, it loads up to 20
 * older messages from the local store and keeps the view at the boundary between old and new. When
 * there is no more history, it turns off firstLoad. A fling hides the keyboard, and any stop
 * closes the open chat fragment.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.AbsListView;

import com.easemob.chat.EMMessage;

import java.util.List;

/**
 * The byte argument is never read; the package-visible constructor only forwards to the private
 * one.
 */
final class ChatScrollListener implements AbsListView.OnScrollListener {

    private ChatActivity activity;

    private ChatScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    ChatScrollListener(ChatActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (activity.fragmentShowing) {
                    activity.handleMore(null);
                }
                // Older history loads only when the first row is visible, i.e. the list sits at
                // the top.
                if (view.getFirstVisiblePosition() == 0) {
                    activity.beginLoadMore();
                    // firstLoad means more history may exist. Once it is false, this returns right
                    // after beginLoadMore, without loading.
                    if (activity.firstLoad) {
                        activity.loadMoreProgress.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                    List<EMMessage> messages;
                    try {
                        // chatType 1 reads single-chat history, any other value reads group
                        // history; both fetch 20 messages before the oldest shown message's id.
                        if (activity.chatType == 1) {
                            messages = activity.conversation.loadMoreMsgFromDB(
                                    activity.chatAdapter.getMessage2(0).getMsgId(), 20);
                        } else {
                            messages = activity.conversation
                                    .loadMoreGroupMsgFromDB(activity.chatAdapter.getMessage2(0).getMsgId(), 20);
                        }
                    } catch (Exception e1) {
                        // A load failure, such as an empty adapter, hides the spinner and gives up
                        // on this attempt.
                        activity.loadMoreProgress.setVisibility(View.GONE);
                        return;
                    }

                    try {
                        // Blocks for 300 ms before updating the list, which keeps the spinner
                        // visible that long.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                    }

                    if (messages.size() != 0) {
                        activity.chatAdapter.notifyDataSetChanged();
                        // Selects the last newly loaded row so the view stays where the user was;
                        // e.g. 7 loaded messages select index 6.
                        activity.messageList.setSelection(messages.size() - 1);
                        // Fewer than 20 means the history is used up, e.g. 7 returned, so later
                        // top scrolls stop loading.
                        if (messages.size() != 20) {
                            ChatActivity.disableFirstLoad(activity);
                        }
                    } else {
                        ChatActivity.disableFirstLoad(activity);
                    }
                    activity.loadMoreProgress.setVisibility(View.GONE);
                    activity.endLoadMore();
                }
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // A fling hides the keyboard so the list has room while scrolling fast.
                activity.hideKeyboard();
                break;
        }
    }

}
