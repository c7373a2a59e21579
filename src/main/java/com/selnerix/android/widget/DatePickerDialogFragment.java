/*
 * Shows a dialog anchored to the bottom of the screen with year, month and day wheels, and reports
 * the chosen date to a listener as zero-padded "yyyy-MM-dd" text. newInstance packs the start date
 * and an optional end date into arguments, and onCreate reads them back. onViewCreated fills the
 * wheels with today's date and then preselects the passed date. Changing the year or month
 * rebuilds the day wheel for the new month's length. Confirm rejects dates after the day the view
 * was created and, in end-date mode, dates before the start date; clear and cancel report to the
 * listener and close the dialog.
 */
package com.selnerix.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnerix.android.R;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.wheelview.ArrayWheelAdapter;
import com.selnerix.android.widget.wheelview.OnWheelChangedListener;
import com.selnerix.android.widget.wheelview.OnWheelViewConfirmListener;
import com.selnerix.android.widget.wheelview.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 *  选择时间DialogFragment
 */
public class DatePickerDialogFragment extends DialogFragment implements View.OnClickListener {

	private String endTime;
	private String begTime;
	/** 是否为结束时间 */
	private boolean isEndTime = false;

	/**
	 * Read only in onViewCreated, so it must be set before the dialog is shown for the clear
	 * button to appear.
	 */
	public boolean isCanClear = false;

	private String[] arrYear;
	private String[] arrMonth;
	private String[] arrDay;

	private WheelView ssDay;
	private WheelView ssMonth;
	private WheelView ssYear;

	/**
	 * Shared calendar; getDaysOfMonth moves it to day 1 of whatever month it is asked about, so it
	 * holds today only until c_day, c_month and c_year have been read.
	 */
	private Calendar c;
	/**
	 * Today's date at view creation; c_month is zero-based as in Calendar, so comparisons against
	 * the "01" to "12" month strings add one to it.
	 */
	private int c_day, c_month, c_year;
	private OnWheelViewConfirmListener mOnWheelViewConfirmListener;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// KEY_VALUE holds the start date, KEY_NAME holds the end date, and KEY_IS_CANCEL
			// switches on end-date mode.
			begTime = getArguments().getString("KEY_VALUE");
			endTime = getArguments().getString("KEY_NAME");
			isEndTime = getArguments().getBoolean("KEY_IS_CANCEL", false);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The style must be set before super builds the dialog, or the theme is not applied.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DatePickerTheme);
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wheel_date_picker, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setMinimumWidth(2000);
		Date da = new Date();
		int yearPrevNum = 100;
		int yearNextNum = 100;

		@SuppressWarnings("deprecation")
		Date date = new Date();
		c = Calendar.getInstance();

		// 画面显示的默认时间
		@SuppressWarnings("deprecation")
		int currYear = date.getYear() + 1900;
		@SuppressWarnings("deprecation")
		int currMonth = date.getMonth();
		int minYear = currYear - yearPrevNum;// 年份最小取值
		int yearNum = yearPrevNum + yearNextNum;// 年份数量

		arrYear = new String[yearNum];
		// With offset minYear - 1, setArr puts minYear at index 0 and minYear + 199 at index 199,
		// so the years run from currYear - 100 to currYear + 99.
		arrYear = setArr(arrYear, minYear - 1);

		arrMonth = new String[12];
		arrMonth = setArr(arrMonth);

		if (da == null)
			da = date;

		c.setTime(da);

		// These reads must come before getDaysOfMonth below, which moves c to the first of the
		// month.
		this.c_day = c.get(Calendar.DAY_OF_MONTH);// 日
		this.c_month = c.get(Calendar.MONTH);// 月
		this.c_year = c.get(Calendar.YEAR);// 年

		// One entry per day of the current month; a 30-day month gives "01" to "30".
		arrDay = new String[getDaysOfMonth(c_year, c_month)];
		arrDay = setArr(arrDay);

		ssYear = (WheelView) view.findViewById(R.id.year);
		ssYear.setLabel("年");
		ssYear.setAdapter(new ArrayWheelAdapter<String>(arrYear, 5));
		// The year wheel's position is found by matching text; the month and day wheels use value
		// minus one as the index.
		ssYear.setCurrentItem(findCurIndex(arrYear, c_year + ""));

		ssMonth = (WheelView) view.findViewById(R.id.month);
		ssMonth.setLabel("月");
		ssMonth.setAdapter(new ArrayWheelAdapter<String>(arrMonth, 4));
		ssMonth.setCurrentItem(c_month);

		ssDay = (WheelView) view.findViewById(R.id.day);
		ssDay.setLabel("日");
		ssDay.setAdapter(new ArrayWheelAdapter<String>(arrDay, 4));
		ssDay.setCurrentItem(c_day - 1);
		ssDay.setCyclic(true);

		// Only year and month change the day count, so the day wheel gets no listener.
		ssYear.addChangingListener(changeListener);
		ssMonth.addChangingListener(changeListener);

		view.findViewById(R.id.confirm_btn).setOnClickListener(this);
		view.findViewById(R.id.clear_btn).setOnClickListener(this);
		view.findViewById(R.id.cancel_btn).setOnClickListener(this);

		// End-date mode preselects the end date and otherwise the start date; a null or empty
		// value leaves today selected.
		if (isEndTime) {
			setDate(endTime);
		} else {
			setDate(begTime);
		}

		if (isCanClear) {
			view.findViewById(R.id.clear_btn).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.clear_btn).setVisibility(View.GONE);
		}
	}

	/** 根据年 月 获取对应的月份 天数 */
	private int getDaysOfMonth(int year, int month) {
		// Setting day 1 keeps a day such as 31 from rolling the calendar into the next month
		// before the maximum is read.
		c.set(year, month, 1);
		// The month is zero-based, so (year, 1) gives 28 or 29 for February.
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static DatePickerDialogFragment newInstance(String begTime) {
		DatePickerDialogFragment fragment = new DatePickerDialogFragment();
		// With an empty start date no arguments are set, and the picker opens on today.
		if (!TextUtils.isEmpty(begTime)) {
			Bundle bd = new Bundle();
			bd.putString("KEY_VALUE", begTime);
			fragment.setArguments(bd);
		}
		return fragment;
	}

	public static DatePickerDialogFragment newInstance(String begTime, String endTime) {
		DatePickerDialogFragment fragment = new DatePickerDialogFragment();
		// Arguments, including end-date mode, are set only for a non-empty start date; the end
		// date may be null, in which case setDate leaves today selected.
		if (!TextUtils.isEmpty(begTime)) {
			Bundle bd = new Bundle();
			bd.putString("KEY_VALUE", begTime);
			bd.putString("KEY_NAME", endTime);
			bd.putBoolean("KEY_IS_CANCEL", true);
			fragment.setArguments(bd);
		}
		return fragment;
	}


	private String[] setArr(String[] arr) {
		return setArr(arr, 0);
	}

	/** 根据条件 查询数组中的相应 索引 */
	private int findCurIndex(String[] arr, String cur) {
		for (int i = 0; i < arr.length; i++) {
			if (cur.equals(arr[i])) {
				return i;
			}
		}
		// Falls back to the first entry when no text matches, for example a year outside the
		// 200-year range.
		return 0;
	}

	private String[] setArr(String[] arr, int num) {
		// Fills slots with consecutive numbers from num + 1 and zero-pads values below 10; offset
		// 0 on 12 slots gives "01" to "12".
		for (int i = 0; i < arr.length; i++) {
			if (i + 1 + num < 10) {
				arr[i] = "0" + (i + 1 + num);
			} else {
				arr[i] = "" + (i + 1 + num);
			}
		}
		return arr;
	}

	/**
	 * Only valid after onViewCreated has created the wheels; the date is read as "yyyy-MM-dd".
	 */
	public void setDate(String date) {
		if (!TextUtils.isEmpty(date)) {
			ssYear.setCurrentItem(findCurIndex(arrYear, getYear(date) + ""));
			// Month and day become wheel indexes by subtracting one, so "07" selects index 6.
			ssMonth.setCurrentItem(getMonth(date) - 1);
			ssDay.setCurrentItem(getDay(date) - 1);
		}
	}

	private OnWheelChangedListener changeListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			int year_num;
			int month_num;
			if (wheel == ssYear) {
				// The wheel that moved supplies its new index and the other wheel supplies its
				// current position.
				year_num = Integer.valueOf(arrYear[newValue]);
				month_num = Integer.valueOf(arrMonth[ssMonth.getCurrentItem()]) - 1;
			} else {
				year_num = Integer.valueOf(arrYear[ssYear.getCurrentItem()]);
				month_num = Integer.valueOf(arrMonth[newValue]) - 1;
			}
			// Swaps the day data for the new month's length; the replacement adapter is built
			// without the width argument used in onViewCreated.
			arrDay = setArr(new String[getDaysOfMonth(year_num, month_num)]);
			ssDay.setAdapter(new ArrayWheelAdapter<String>(arrDay));

			int curDay;
			// Clamps the old day into the new month: day 31 (index 30) moved to a 28-day February
			// becomes index 27.
			if (ssDay.getCurrentItem() > arrDay.length - 1) {
				curDay = arrDay.length - 1;
			} else {
				curDay = ssDay.getCurrentItem();
			}
			ssDay.setCurrentItem(curDay, true);
		}
	};

	public void setOnWheelViewConfirmListener(OnWheelViewConfirmListener mOnWheelViewConfirmListener) {
		this.mOnWheelViewConfirmListener = mOnWheelViewConfirmListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			// The wheel texts are already zero-padded, which gives the same "yyyy-MM-dd" form that
			// getYear, getMonth and getDay read back.
			String date = arrYear[ssYear.getCurrentItem()] + "-" + arrMonth[ssMonth.getCurrentItem()] + "-"
					+ arrDay[ssDay.getCurrentItem()];
			if (isGreaterThanCurrentDate(arrYear[ssYear.getCurrentItem()], arrMonth[ssMonth.getCurrentItem()], arrDay[ssDay
					.getCurrentItem()])) {
				// Returning here keeps the dialog open so the user can pick again.
				MToastUtil.show("日期选择有误，请从新选择");
				return;
			}
			if (isEndTime) {
				if (isBeginTimeGreaterThanEndTime(arrYear[ssYear.getCurrentItem()], arrMonth[ssMonth.getCurrentItem()],
						arrDay[ssDay.getCurrentItem()])) {
					MToastUtil.show("结束日期小于开始日期，请从新选择");
					return;
				}
			}
			if (mOnWheelViewConfirmListener != null) {
				mOnWheelViewConfirmListener.onConfirm(date);
			}
			dismiss();
			break;
		case R.id.clear_btn:
			if (mOnWheelViewConfirmListener != null) {
				// Clearing reports an empty string instead of a date.
				mOnWheelViewConfirmListener.onConfirm("");
			}
			dismiss();
			break;
		case R.id.cancel_btn:
			if (mOnWheelViewConfirmListener != null) {
				mOnWheelViewConfirmListener.onCancel();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取年
	 */
	private int getYear(String time) {
		// Strings shorter than 4 characters are replaced by a fixed default; anything longer is
		// parsed as it is, so non-numeric text throws NumberFormatException.
		if (time.length() < 4) {
			time = "2015-01-01";
		}
		return Integer.valueOf(time.substring(0, 4));
	}

	/**
	 * 获取月
	 */
	private int getMonth(String time) {
		if (time.length() < 4) {
			time = "2015-01-01";
		}
		String[] newTime = time.split("-");
		// Splitting on "-" makes the month the second field.
		return Integer.parseInt(newTime[1]);
	}

	/**
	 * 获取日
	 */
	private int getDay(String time) {
		if (time.length() < 4) {
			time = "2015-01-01";
		}
		String[] newTime = time.split("-");
		return Integer.parseInt(newTime[2]);
	}

	/**
	 * 时间是否大于当前时间
	 */
	private boolean isGreaterThanCurrentDate(String pYear, String pMonth, String pDay) {
		int y = Integer.valueOf(pYear);
		int m = Integer.valueOf(pMonth);
		int d = Integer.valueOf(pDay);
		// Compares year, then month, then day against today; the same year and month with a later
		// day returns true.
		if (y > c_year) {
			return true;
		} else if (y == c_year && m > c_month + 1) {
			return true;
		} else if (y == c_year && m == c_month + 1 && d > c_day) {
			return true;
		}

		return false;
	}

	/**
	 * 开始时间是否大于结束时间
	 */
	private boolean isBeginTimeGreaterThanEndTime(String pYear, String pMonth, String pDay) {
		// Fixed positions assume begTime is "yyyy-MM-dd", using characters 0-3, 5-6 and 8-9; this
		// is reached only in end-date mode.
		int b_year = Integer.valueOf(begTime.substring(0, 4));
		int b_month = Integer.parseInt(begTime.substring(5, 7));
		int b_day = Integer.parseInt(begTime.substring(8, 10));

		int e_year = Integer.valueOf(pYear);
		int e_month = Integer.valueOf(pMonth);
		int e_day = Integer.valueOf(pDay);

		if (b_year > e_year) {
			return true;
		} else if (b_year == e_year && b_month > e_month) {
			return true;
		} else if (b_year == e_year && b_month == e_month && b_day > e_day) {
			return true;
		}

		return false;
	}
}
