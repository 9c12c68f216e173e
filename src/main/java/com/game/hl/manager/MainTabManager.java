/*
 * Singleton that hands out the main screen's tab fragments and keeps one instance of each.
 * getFragmentByIndex maps the bottom tab button ids to fragments, creating each fragment the first
 * time it is needed and reusing it afterwards. For the chat and me tabs, the servant or the user
 * variant is chosen by whether MesUser.getIsUserUi() equals "2". init stores the context and
 * pre-creates the fragment set for the current role. clear drops every cached fragment so that new
 * ones are built on the next request.
 */
package com.game.hl.manager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.game.hl.R;
import com.game.hl.chat2.ServantChatFragment;
import com.game.hl.chat2.UserChatFragment;
import com.game.hl.chat2.MeFragment;
import com.game.hl.chat2.FindFragment;
import com.game.hl.chat2.ServantMeFragment;
import com.game.hl.chat2.ServantOrderFragment;
import com.game.hl.chatmore.BaseFragment;
import com.game.hl.data.MesUser;

public class MainTabManager {
    private static MainTabManager instance;

    public static MainTabManager getInstance() {
        if (instance == null) {
            instance = new MainTabManager();
        }
        return instance;
    }

    public Context context;

    /**
     * After clear, the getters return null until getFragmentByIndex or init creates the fragments
     * again.
     */
    public void clear() {
       
        requestFragment = null;
        meChatFragment = null;
        servantChatFragment = null;
        findFragment = null;
        userMeFragment = null;
        servantMeFragment = null;
    }

    /**
     * For example, the chat tab button returns the ServantChatFragment when the role is "2" and
     * the UserChatFragment otherwise. The order and find tabs use one fragment for both roles.
     */
    public Fragment getFragmentByIndex(int index) {
        Bundle bundle = new Bundle();
        BaseFragment fragment = null;
        switch (index) {
        case R.id.main_chat_Btn:
            // Calls equals on the returned value, so getIsUserUi must not return null here.
            if (MesUser.getInstance().getIsUserUi().equals("2")) {
                if (servantChatFragment == null) {
                    servantChatFragment = new ServantChatFragment();
                }
                fragment = servantChatFragment;
            } else {
                if (meChatFragment == null) {
                    meChatFragment = new UserChatFragment();
                }
                fragment = meChatFragment;
            }
           
            break;
        case R.id.main_order_Btn:
            if (requestFragment == null) {
                requestFragment = new ServantOrderFragment();
            }
            fragment = requestFragment;
            break;
        case R.id.main_find_Btn:
            if (findFragment == null) {
                findFragment = new FindFragment();
            }
            fragment = findFragment;
            break;
        case R.id.main_me_Btn:
            if (MesUser.getInstance().getIsUserUi().equals("2")) {
                if (servantMeFragment == null) {
                    servantMeFragment = new ServantMeFragment();
                }
                fragment = servantMeFragment;
            } else {
                if (userMeFragment == null) {
                    userMeFragment = new MeFragment();
                }
                fragment = userMeFragment;
            }
            break;
        // An id that is not one of the four tab buttons returns null, and callers have to handle
        // that.
        default:
            break;
        }
        return fragment;

    }
 

    
    /**
     * These getters never create a fragment; each returns null until that fragment has been built.
     */
    public ServantOrderFragment getRequestFragment() {
        return requestFragment;
    }

    public UserChatFragment getMeChatFragment() {
        return meChatFragment;
    }

    public ServantChatFragment getServantChatFragment() {
        return servantChatFragment;
    }

    public FindFragment getFindFragment() {
        return findFragment;
    }

    public MeFragment getmeFragment() {
        return userMeFragment;
    }

    public ServantMeFragment getServantMeFragment() {
        return servantMeFragment;
    }

    ServantOrderFragment requestFragment;
    UserChatFragment meChatFragment;
    ServantChatFragment servantChatFragment;
    FindFragment findFragment;
    MeFragment userMeFragment;
    ServantMeFragment servantMeFragment;

    public void init(Context context) {
        this.context = context;
        // The servant role gets chat, me, order and find fragments. Other roles get find, me and
        // chat, and their order fragment is built only if the order tab is requested.
        if (MesUser.getInstance().getIsUserUi().equals("2")) {
            servantChatFragment = new ServantChatFragment();
            servantMeFragment = new ServantMeFragment();
            requestFragment = new ServantOrderFragment();
            findFragment = new FindFragment();
        } else {
            findFragment = new FindFragment();
            userMeFragment = new MeFragment();
            meChatFragment = new UserChatFragment();
         
        }

    }

}
