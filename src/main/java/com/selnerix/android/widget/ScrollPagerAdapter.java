/*
 * Feeds a ViewPager an endless loop of job cards built from the list in a response model. getCount
 * reports Integer.MAX_VALUE, and instantiateItem wraps each page position onto the list. Each card
 * is inflated fresh, filled from one entity, added to the container and returned as its own key.
 * Tapping a card opens the job detail screen for that entity's id.
 */
package com.selnerix.android.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.model.home.HomePageJobListResponseModel;
import com.selnerix.android.model.home.HomePagerJobItemEntity;
import com.selnerix.android.ui.jobrecommend.JobDetailActivity;

import java.text.NumberFormat;
import java.util.List;

public class ScrollPagerAdapter extends PagerAdapter {
  /**
   * 被重写的PageAdapter，用于循环的左右滑动
   */
  //有多少个切换页
  private int count = 0;

  Context context;
  private LayoutInflater inflater;
  private List list;
  private HomePageJobListResponseModel responseModel;

  /**
   * Expects a non-null, non-empty list, because instantiateItem takes the position modulo its
   * size.
   */
  public ScrollPagerAdapter(HomePageJobListResponseModel responseModel, Context ct) {
    context=ct;
    count = responseModel.data.list.size();
    inflater = LayoutInflater.from(ct);
    this.responseModel = responseModel;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    // This is effectively unlimited, so the pager never reaches an end; the real item is chosen in
    // instantiateItem.
    return Integer.MAX_VALUE;
  }

  @Override
  public int getItemPosition(Object object) {
    return super.getItemPosition(object);
  }

  public float getPageSize(int position) {
    return getPageWidth(position);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return "haha";
  }

  @Override
  public float getPageWidth(int position) {
    return super.getPageWidth(position);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {

    // With 4 jobs, position 10 gives 10 % 4 = 2. The sign correction below only matters if a
    // negative position arrives.
    position = position % responseModel.data.list.size();
    if (position < 0) {
      position = position + responseModel.data.list.size();
    }

    RelativeLayout convertView = (RelativeLayout) inflater.inflate(R.layout.hometop10joblist_item, null);
    //在处理的View里面的每项
    final HomePagerJobItemEntity entity = responseModel.data.list.get(position);
    TextView tv_join_in_number = (TextView) convertView.findViewById(R.id.tv_hometop10_joblist_item_join_in_number);
    TextView jobName = null;
    TextView companyName = null;
    TextView jobSalary = null;
    TextView tv_hometop10_joblist_item_company_rec_fixed = (TextView) convertView.findViewById(R.id.tv_hometop10_joblist_item_company_rec_fixed);
    TextView tv_hometop10_joblist_item_company_rec_share = (TextView) convertView.findViewById(R.id.tv_hometop10_joblist_item_company_rec_share);

    jobName = (TextView) convertView.findViewById(R.id.tv_hometop10_joblist_item_job_name);
    companyName = (TextView) convertView.findViewById(R.id.tv_hometop10_joblist_item_company_name);
    jobSalary = (TextView) convertView.findViewById(R.id.tv_hometop10_joblist_item_job_salary);

    tv_join_in_number.setText(entity.sn);
    jobName.setText(entity.name);
    // The fullwidth yen sign is prefixed to both amounts.
    tv_hometop10_joblist_item_company_rec_fixed.setText("\uffe5"+entity.com_rec_fixed);
    tv_hometop10_joblist_item_company_rec_share.setText("\uffe5"+entity.com_share);

    companyName.setText(entity.com_name);
    convertView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // The entity id is held as a string, so parseInt throws NumberFormatException if it is not
        // an integer.
        JobDetailActivity.goToJobDetail(context, Integer.parseInt(entity.id));
      }
    });


    // The returned view is the key that isViewFromObject compares by identity and that destroyItem
    // removes.
    container.addView(convertView);

    return convertView;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  public String moneyChange(String post) {
    return "".equals(post) ? "0" : post;
  }

  public String toDotMoney(String post) {
    NumberFormat nFormat = NumberFormat.getInstance();
    // The number is grouped by the default locale: "12000" becomes "12,000" in an English locale.
    // Non-integer text throws NumberFormatException.
    return nFormat.format(Integer.parseInt(post));
  }
}
