/*
 * Generic host activity for fragments. The static start helpers put a Fragment class name and an
 * optional argument Bundle into an Intent. onCreate rebuilds that fragment by reflection inside a
 * full-screen FrameLayout. Static slots pass objects across the launch: the callback given to
 * start moves into the new instance and gets update() when it finishes. The FinishedCallBack is
 * invoked by onEvent, and the update observer is only stored and read back. If the fragment cannot
 * be built, the activity finishes at once.
 */
package com.selnerix.android.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.selnerix.android.util.FragmentManagerUtil;
import com.selnerix.android.util.UIObserverUpdate;
import com.selnerix.android.util.UIObserverUpdateExt;

/**
 * 提供通用管理显示类 Fragment的容器依附Activity以便获得统一的入口和管理
 */
public class CommonActivity extends BaseActivity {

    /**
     * These static fields outlive any instance. The last setter wins, and the reference is held
     * until it is overwritten; callBack alone is handed to the next instance created and cleared.
     */
    private static FinishedCallBack mFinishedCallBack;
    private static UIObserverUpdateExt uiObserverUpdateExt;
    private static Object callBack;
    /**
     * Per-instance copy of the static callBack, taken in onCreate so a later start cannot replace
     * it.
     */
    private Object mCallBack;

    public interface FinishedCallBack {
        /**
         * Receives the Intent given to onEvent, always with RESULT_OK.
         */
        public void onActivityResult(Intent data, int resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Take and clear the pending callback so it belongs only to this instance; the next
        // instance gets null unless start sets it again.
        mCallBack = callBack;
        callBack = null;
        FrameLayout frameLayout = new FrameLayout(this);
        // Random container id in 0..999999; the cast truncates, e.g. 0.4567891 * 1000000 =
        // 456789.1 gives 456789.
        int id = (int) (Math.random() * 1000000);
        frameLayout.setId(id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            frameLayout.setFitsSystemWindows(true);
        }
        setContentView(frameLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String className = bundle.getString("KEY_FRAGMENT_CLASS");
        try {
            // The named class must be a Fragment with a public no-argument constructor; otherwise
            // the catch below closes the screen.
            Fragment fragment = (Fragment) Class.forName(className).newInstance();
            Bundle args = bundle.getBundle("KEY_FRAGMENT_ARGS");
            if (args != null) {
                fragment.setArguments(args);
            }
            FragmentManagerUtil.addFragmentNotBackStack(getSupportFragmentManager(), fragment,
                    frameLayout.getId());
        } catch (Exception e) {
            // Any reflection or cast failure ends here: the trace is printed and the activity
            // closes without content.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 供外部调用 统一启动容器
     */
    public static void start(Activity activity, Class<?> clazz, Bundle args) {
        // 校验传入的Activity对象
        if (activity == null || activity.isFinishing()) {
            // A null or finishing caller starts nothing, and no error is reported.
            return;
        }
        Intent intent = new Intent(activity, CommonActivity.class);
        intent.putExtra("KEY_FRAGMENT_CLASS", clazz.getName());
        // A null args Bundle is allowed; onCreate then skips setArguments.
        intent.putExtra("KEY_FRAGMENT_ARGS", args);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, Fragment targetFragment) {
        // 校验传入的Activity对象
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, CommonActivity.class);
        intent.putExtra("KEY_FRAGMENT_CLASS", targetFragment.getClass().getName());
        // Only the class name and arguments travel; this instance is not used again, and a new one
        // is built in the started activity.
        intent.putExtra("KEY_FRAGMENT_ARGS", targetFragment.getArguments());
        activity.startActivity(intent);
    }

    public static void start(Activity activity, Fragment targetFragment, Object activityCallBack) {
        // 校验传入的Activity对象
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Set before launch. The started CommonActivity takes it and calls update on it when it
        // finishes.
        callBack = activityCallBack;
        Intent intent = new Intent(activity, CommonActivity.class);
        intent.putExtra("KEY_FRAGMENT_CLASS", targetFragment.getClass().getName());
        intent.putExtra("KEY_FRAGMENT_ARGS", targetFragment.getArguments());
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode, Class<?> clazz,
            Bundle args) {
        // 校验传入的Activity对象
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent(activity, CommonActivity.class);
        intent.putExtra("KEY_FRAGMENT_CLASS", clazz.getName());
        intent.putExtra("KEY_FRAGMENT_ARGS", args);
        // The result comes back to the calling activity's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode, Class<?> clazz,
            Bundle args) {
        // 校验传入的Fragment对象
        if (fragment == null || fragment.getActivity() == null
                || fragment.getActivity().isFinishing()) {
            return;
        }

        Intent intent = new Intent(fragment.getActivity(), CommonActivity.class);
        intent.putExtra("KEY_FRAGMENT_CLASS", clazz.getName());
        intent.putExtra("KEY_FRAGMENT_ARGS", args);
        // Started through the fragment, so the result goes to that fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void setCallBack(FinishedCallBack callBack) {
        mFinishedCallBack = callBack;
    }

    public static void setUpdateCallBack(UIObserverUpdateExt updateExt){
        uiObserverUpdateExt = updateExt;
    }

    public static UIObserverUpdateExt getUpdateCallBack(){
        return uiObserverUpdateExt;
    }

    public void onEvent(Intent message) {
        // Forwards the message to the static FinishedCallBack if one is set; the callback stays
        // set afterwards.
        if (null != mFinishedCallBack) {
            mFinishedCallBack.onActivityResult(message, Activity.RESULT_OK);
        }
    }

    @Override
    public void finish() {
        // update runs before super.finish on every finish path, including back and the
        // failed-fragment case, since mCallBack is set before the fragment is built.
        if(mCallBack !=null && mCallBack instanceof UIObserverUpdate){
            ((UIObserverUpdate) mCallBack).update();
        }
        super.finish();
    }
}
