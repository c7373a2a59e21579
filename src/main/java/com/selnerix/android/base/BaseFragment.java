/*
 * Base fragment for the app's screens. On KitKat and later it makes its container and the
 * activity's decor view fit system windows. It creates a ViewFinder once the view exists. back()
 * waits, pops the back stack, asks the new top fragment to update, then finishes the host
 * activity.
 */
package com.selnerix.android.base;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.kevinsawicki.wishlist.ViewFinder;
import com.selnerix.android.util.UIObserverUpdate;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    protected ViewFinder finder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Assumes a non-null container, that is, the fragment is added into a view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            container.setFitsSystemWindows(true);
        }
        // The base Fragment returns no view here, so subclasses override this to supply their
        // layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The finder searches the whole activity, not only this fragment's view.
        finder = new ViewFinder(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //延迟200毫秒后出栈，通知栈顶Fragment更新并关闭Activity
    public void back() {
        // Runs 200 ms later on this thread's looper. getActivity() must still be non-null when it
        // runs; it is read before the pop, which may detach this fragment.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                FragmentActivity activity = getActivity();
                activity.getSupportFragmentManager().popBackStackImmediate();
                // The top fragment is the last one added that is still there, if any.
                List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
                Fragment newFt = fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
                // Example: list [A, B] after the pop: only B is asked to update, and only if it
                // implements UIObserverUpdate.
                if (newFt != null && newFt instanceof UIObserverUpdate) {
                    ((UIObserverUpdate) newFt).update();
                }
                // The host activity finishes even after a successful pop, so the update runs just
                // before the screen closes.
                activity.finish();
            }
        }, 200);
    }
}
