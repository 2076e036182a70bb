/*
 * Shows a date picker made of year, month and day wheels, seeded from a "date" extra, and returns
 * the chosen date to its caller. onCreate binds the views. initview then fills the wheels and
 * wires the year and month listeners, which call notifyDay to resize the day wheel to the selected
 * month. On confirm, MyOnClink reads the three wheel positions, builds two date strings and
 * returns them with result code 2. Cancel, confirm and the back key all leave through close, which
 * finishes with the bottom_in/bottom_out transition.
 */
package cn.velrenia.weijing.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.view.adapter.NumericWheelAdapter;
import cn.velrenia.weijing.ui.view.sponnerwheel.AbstractWheel;
import cn.velrenia.weijing.ui.view.sponnerwheel.OnWheelChangedListener;
import cn.velrenia.weijing.ui.view.sponnerwheel.WheelVerticalView;

import java.util.Calendar;

public class DialogDateSelectActivity extends Activity {

	@BindView(R.id.cancel_date_tv)
	TextView cancel_tv;
	@BindView(R.id.confirm_date_tv)
	TextView confirm_tv;
	@BindView(R.id.wvv_year)
	WheelVerticalView year;
	@BindView(R.id.wvv_month)
	WheelVerticalView month;
	@BindView(R.id.wvv_day)
	WheelVerticalView day;

	private boolean scrolling = false;
	/**
	 * year_i and month_i are set only by the year and month listeners; they start at 0 and feed
	 * notifyDay.
	 */
	int year_i;
	int month_i;
	int day_i;
	private MyOnClink myOnClink = new MyOnClink();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_date_select);
		ButterKnife.bind(this);
		initview();
		setListenter();

	}

	private void setListenter() {
		cancel_tv.setOnClickListener(myOnClink);
		confirm_tv.setOnClickListener(myOnClink);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化滚轮
	 */
	public void initview() {

		// The extra is parsed as a four-digit year, a dash, a month, a dash and a day;
		// "2001-03-07" gives yea 2001, mon "03" and da "07", and the leading zeros are trimmed
		// below to 3 and 7.
		String date = getIntent().getStringExtra("date");
		//防止出现空指针异常
		if(null==date||"".equals(date)){
			date = "1989-11-25";
		}

		int yea = Integer.parseInt(date.substring(0, 4));
		String mon = date.substring(5, date.lastIndexOf("-"));
		String da = date.substring(date.lastIndexOf("-") + 1, date.length());

		if ('0' == mon.charAt(0)) {
			mon = mon.substring(1);
		}

		int mm = Integer.parseInt(mon);

		if ('0' == da.charAt(0)) {
			da = da.substring(1);
		}
		int dd = Integer.parseInt(da);

		Calendar c = Calendar.getInstance();

		year.setSelectionDivider(ContextCompat.getDrawable(this,R.drawable.date_line_hint));
		// Year items run from 1970 to the current year, so an item index is the year minus 1970;
		// 1989 sits at index 19.
		year.setViewAdapter(new NumericWheelAdapter(this, 1970, c.get(Calendar.YEAR)));
		year.setCyclic(true);
		year.setVisibleItems(7);

		year.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				// 改变日期
				year_i = newValue + 1970;
				notifyDay();
			}
		});

		month.setSelectionDivider(ContextCompat.getDrawable(this,R.drawable.date_line_hint));
		month.setViewAdapter(new NumericWheelAdapter(this, 1, 12, "%02d"));
		month.setCyclic(true);
		month.setVisibleItems(7);

		month.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				//改变日期
				month_i = newValue + 1;
				notifyDay();
			}

		});

		day.setSelectionDivider(ContextCompat.getDrawable(this,R.drawable.date_line_hint));
		// The day wheel offers 1 to 30 until a year or month change calls notifyDay.
		day.setViewAdapter(new NumericWheelAdapter(this, 1, 30, "%02d"));
		day.setCyclic(true);
		day.setVisibleItems(7);

		// Day is positioned last because a year or month change that reaches the listeners calls
		// notifyDay, which rebuilds the day wheel and moves it back to its first item.
		year.setCurrentItem(yea - 1970);
		month.setCurrentItem(mm - 1);
		day.setCurrentItem(dd - 1);

	}

	private void notifyDay() {

		Calendar c = Calendar.getInstance();
		// 先置为1号，避免当天日期超出所选月份天数而滚到下个月
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.YEAR, year_i);
		c.set(Calendar.MONTH, month_i - 1);
		// getActualMaximum gives the length of the chosen month, for example 29 for year 2000,
		// month 2, and 31 for month 1.
		int max_day = c.getActualMaximum(Calendar.DAY_OF_MONTH);

		// The day wheel is rebuilt with exactly max_day items and reset to day 1, so every year or
		// month change drops the earlier day choice.
		day.setViewAdapter(new NumericWheelAdapter(this, 1, max_day, "%02d"));
		day.setCyclic(true);
		day.setCurrentItem(0);

	}

	/**
	 * 关闭本Activity
	 */
	private void close() {
		finish();
		overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back key press closes the activity; super still receives every
		// key event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			close();
		}
		return super.onKeyDown(keyCode, event);
	}

	class MyOnClink implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.cancel_date_tv:
					close();
					break;
				case R.id.confirm_date_tv:
					// 更新日期
					int yea = year.getCurrentItem() + 1970;
					String mon;
					// Month and day are padded to two digits: month item 2 gives mm 3 and mon
					// "03", while item 10 gives "11" unchanged.
					int mm = month.getCurrentItem() + 1;
					if ((mm + "").length() < 2) {
						mon = "0" + (month.getCurrentItem() + 1);
					} else {
						mon = (month.getCurrentItem() + 1) + "";
					}
					String da;
					int dd = day.getCurrentItem() + 1;
					if ((dd + "").length() < 2) {
						da = "0" + (day.getCurrentItem() + 1);
					} else {
						da = (day.getCurrentItem() + 1) + "";
					}
					Bundle data = new Bundle();
					// For 2001-03-07 this stores changedate "20010307" and showdate "2001-03-07".
					data.putString("changedate", yea + mon + da);
					data.putString("showdate", yea + "-" + mon + "-" + da);
					// The extras are added to the intent that launched this activity, and that
					// intent goes back with result code 2.
					setResult(2, getIntent().putExtras(data));
					close();
					break;
				default:
					break;
			}
		}
	}


}
