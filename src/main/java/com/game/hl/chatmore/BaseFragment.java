package com.game.hl.chatmore;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.game.hl.utils.CommonUtils;

import java.lang.reflect.Field;

/**
 * Makes onCreateView final and routes it through createView, so subclasses override createView
 * instead.
 */
public class BaseFragment extends Fragment{

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public final void onDetach() {
		super.onDetach();
		// Reset a private Fragment field through reflection
		Field childFragmentManager;
        try {
            // Clears the Fragment field named "u" by reflection. support-v4 r7's Fragment has no
            // such field (no child fragment manager): then there is nothing to clear. A refused
            // access is rethrown unchecked.
            childFragmentManager = Fragment.class.getDeclaredField("u");
            childFragmentManager.setAccessible(true);
		    childFragmentManager.set(this, null);
	    } catch (NoSuchFieldException e) {
	    	return;
		    } catch (IllegalAccessException e) {
		    throw new RuntimeException(e);
	    }
		
	}
	
	public static void initUtils() {
		CommonUtils.dismissProgress();
	}

	/**
	 * Dismisses any open progress before showing a new loading dialog for the current activity.
	 */
	public final void setupFragment() {
		CommonUtils.dismissProgress();
		CommonUtils.showLoadingDialog(getActivity());
	}

	public Context getContext() {
		return getActivity();
	}

	public final FragmentActivity getHostActivity() {
		return getActivity();
	}

	public final Resources getHostResources() {
		return getResources();
	}

	/**
	 * Width of one swipe-menu button of the chat lists: 90dp in pixels.
	 */
	public final int getMenuWidth() {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, getHostResources().getDisplayMetrics());
	}

	/**
	 * Shows the loading dialog over the host activity, closing any open one first.
	 */
	public final void showProgress() {
		setupFragment();
	}

	public static void dismissProgress() {
		CommonUtils.dismissProgress();
	}

	public final boolean isAttached() {
		return isAdded();
	}

	/**
	 * The view that createView returned.
	 */
	public final View getRootView() {
		return getView();
	}
}
