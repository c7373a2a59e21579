/*
 * Shows a full-screen, three-page introduction in a ViewPager. The pages are inflated up front,
 * each page gets its image from imageId by index, and only the last page has a start button, which
 * opens the main activity and closes this one. A row of dot views mirrors the current page through
 * the page-change listener. Opening this screen also records a property that SplashActivity reads
 * to skip the introduction on later launches.
 */
package com.selnerix.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnerix.android.R;
import com.selnerix.android.common.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class WelcomePagerActivity extends Activity {

    private ViewPager viewPager;

    /**
     * The order here matches the page order. The array must have at least as many entries as
     * imageList, because imageId[i] is read for each page, and its length also sets how many dots
     * are drawn.
     */
    private int[] imageId = new int[]{R.drawable.welcome_pager1, R.drawable.welcome_pager2, R.drawable.welcome_pager3};

    private MyAdapter viewPagerAdapter;

    /**
     * The pages are built once and kept for the life of the activity; MyAdapter attaches and
     * detaches these same objects.
     */
    private ArrayList<View> imageList = new ArrayList<View>();

    private ImageView imageView;

    private Button experienceBtn;

    private ImageView[] tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
        setContentView(R.layout.welcome_viewpager_layout);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ViewGroup group = (ViewGroup)findViewById(R.id.viewGroup);
        // Pages are inflated with no parent so that MyAdapter can add them to the ViewPager later.
        imageList.add(getLayoutInflater().inflate(R.layout.welcome_viewpager_item_layout, null));
        imageList.add(getLayoutInflater().inflate(R.layout.welcome_viewpager_item_layout, null));
        imageList.add(getLayoutInflater().inflate(R.layout.welcome_viewpager_last_item_layout, null));
        for (int i = 0; i < imageList.size(); i++) {

            // Both item layouts must contain welcome_iv, otherwise this cast-and-call fails with a
            // null view.
            imageView = (ImageView) imageList.get(i).findViewById(R.id.welcome_iv);
            imageView.setBackgroundResource(imageId[i]);

            // Only the last page, which uses the layout holding start_experience_btn, gets a
            // button listener.
            if (i == imageList.size() - 1) {
                experienceBtn = (Button) imageList.get(i).findViewById(R.id.start_experience_btn);
                experienceBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.goMainActivity(WelcomePagerActivity.this);
                        finish();
                    }
                });
            }
        }

        // 将点点点加入到viewGroup中
        tips = new ImageView[imageId.length];
        for(int i=0; i<tips.length; i++){
            ImageView imageView = new ImageView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(20,20);
            imageView.setLayoutParams(params);
            tips[i] = imageView;
            // The pager opens on page 0, so the first dot starts focused.
            if(i == 0){
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each dot gets 10 px on each side, which leaves 20 px between neighbouring dots.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.bottomMargin = 10;
            layoutParams.gravity = Gravity.CENTER;
            group.addView(imageView, layoutParams);
        }

        viewPagerAdapter = new MyAdapter(imageList);

        viewPager.setAdapter(viewPagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //nothing
            }

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the index inside tips. With three pages the position is already
                // 0 to 2, so for example 2 % 3 stays 2.
                setImageBackground(position % imageId.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //nothing
            }
        });

        // The flag is written as soon as the pager opens, not when the button is tapped, so
        // leaving early still skips the introduction on the next launch.
        MJApplication.getApplication().setProperty("isNeedToShowWelcomePage", "true");
    }

    /**
     * 切换点点点的图片
     *
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        // Exactly one dot is focused when selectItems is a valid index; an index outside the range
        // leaves every dot unfocused.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }


    /**
     * Serves the prebuilt page views. instantiateItem returns the view itself as the page key,
     * which is why isViewFromObject can compare by identity.
     */
    class MyAdapter extends PagerAdapter {
        private List<View> list = null;

        public MyAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can have only one parent, so destroyItem must detach a page before the same
            // object can be added again.
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
