/*
 * Lets the user pick a month, day, hour and minute on four cyclic wheels, then hands the choice
 * back to the caller. initview reads the incoming "date" extra, or the current time when it is
 * absent, in MM-dd HH:mm form. It seeds month_i and day_i, sets up the wheels and moves them to
 * the parsed values. The wheel listeners keep month_i and day_i in step with the wheels: a month
 * change rebuilds the day wheel through notifyDay, and either change refreshes the weekday label
 * through setWeek. Confirm turns the wheel positions into zero-padded strings and finishes with
 * result code 2, while cancel and back only close.
 */
package cn.velrenia.weijing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import cn.velrenia.weijing.utils.TimeUtil;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 自定义时日期选择器
 */

public class DialogTimeSelectActivity extends Activity {

    @BindView(R.id.cancel_date_tv)
    TextView cancel_tv;
    @BindView(R.id.confirm_date_tv)
    TextView confirm_tv;
    @BindView(R.id.wvv_month)
    WheelVerticalView month;
    @BindView(R.id.wvv_day)
    WheelVerticalView day;
    @BindView(R.id.wvv_hour)
    WheelVerticalView hour;
    @BindView(R.id.wvv_minute)
    WheelVerticalView minute;
    @BindView(R.id.week_tv)
    TextView week_tv;

    /**
     * Scrolling flag
     */
    private boolean scrolling = false;
    /**
     * One listener instance serves both buttons and tells them apart by view id.
     */
    private MyOnClink myOnClink = new MyOnClink();
    Format formatWeek;
    /**
     * Day of month, 1-based, used by setWeek; updated by the day wheel listener.
     */
    int day_i;
    /**
     * Month, 1-based, shared by notifyDay and setWeek; a wheel index plus one.
     */
    int month_i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initview
        // and setListenter, which touch the bound views.
        setContentView(R.layout.activity_dialog_time_select);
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
     * 页面数据初始化
     */
    public void initview() {
        formatWeek = new SimpleDateFormat("E");

        Intent data = getIntent();
        // time ：02-20 09:30
        String date = "";
        if (data != null) {
            date = data.getStringExtra("date");
        }
        if (TextUtils.isEmpty(date)) {
            date = TimeUtil.getTime("MM-dd HH:mm");
        }
        // The string is split on the last '-', ' ' and ':', so it must contain them in that order;
        // otherwise substring throws. Example: "02-20 09:30" gives mon "02", da "20", h "09", m
        // "30".
        String mon = date.substring(0, date.lastIndexOf("-"));
        String da = date.substring(date.lastIndexOf("-") + 1, date.lastIndexOf(" "));
        String h = date.substring(date.lastIndexOf(" ") + 1, date.lastIndexOf(":"));
        String m = date.substring(date.lastIndexOf(":") + 1);

        int mm;
        // A leading zero is dropped before parsing, so "02" becomes 2 and "00" becomes "0", which
        // parses to 0.
        if ('0' == mon.charAt(0)) {
            mon = mon.substring(1);
        }
        mm = Integer.parseInt(mon);

        int dd;
        if ('0' == da.charAt(0)) {
            da = da.substring(1);
        }
        dd = Integer.parseInt(da);
        // Seeds day_i and month_i for setWeek: the month wheel reports no change when it starts on
        // January, so month_i would stay 0 and the weekday would be read from December.
        day_i = dd;
        month_i = mm;

        int hh;
        if ('0' == h.charAt(0)) {
            h = h.substring(1);
        }
        hh = Integer.parseInt(h);

        int min;
        if ('0' == m.charAt(0)) {
            m = m.substring(1);
        }
        min = Integer.parseInt(m);

        month.setSelectionDivider(ContextCompat.getDrawable(this, R.drawable.date_line_hint));
        month.setViewAdapter(new NumericWheelAdapter(this, 1, 12, "%02d"));
        month.setCyclic(true);
        month.setVisibleItems(7);
        month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // The wheel index is 0-based, so index 1 becomes month 2.
                month_i = newValue + 1;
                // Rebuilding the day wheel for the new month's length also moves its selection
                // back to day 01.
                notifyDay();
                setWeek();
            }
        });


        day.setSelectionDivider(ContextCompat.getDrawable(this, R.drawable.date_line_hint));
        // Starts with the opening month's length (month_i is seeded above), January included,
        // where the month wheel reports no change.
        notifyDay();
        day.setCyclic(true);
        day.setVisibleItems(7);
        day.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                day_i = newValue + 1;
                setWeek();
            }
        });

        hour.setSelectionDivider(ContextCompat.getDrawable(this, R.drawable.date_line_hint));
        // Hour and minute wheels start at 0, so their item index equals the value; month and day
        // start at 1 and need a +1.
        hour.setViewAdapter(new NumericWheelAdapter(this, 0, 23, "%02d"));
        hour.setCyclic(true);
        hour.setVisibleItems(7);

        minute.setSelectionDivider(ContextCompat.getDrawable(this, R.drawable.date_line_hint));
        minute.setViewAdapter(new NumericWheelAdapter(this, 0, 59, "%02d"));
        minute.setCyclic(true);
        minute.setVisibleItems(7);

        // The month is set before the day because a month change runs notifyDay, which resets the
        // day wheel to its first item. Setting the day first would be lost.
        month.setCurrentItem(mm - 1);
        day.setCurrentItem(dd - 1);
        hour.setCurrentItem(hh);
        minute.setCurrentItem(min);
        // The wheels report no change when they start on their first item (01-01), so the weekday
        // is set here as well.
        setWeek();
    }

    /**
     * 动态调整每月份的最大日期
     */
    private void notifyDay() {
        // Only the month varies; the year is the current one. For example, month_i 2 gives 29 in a
        // leap year and 28 otherwise.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, c.get(Calendar.YEAR));
        // Day 1, so today's 29th-31st does not roll a short month into the next one.
        c.set(Calendar.DATE, 1);
        c.set(Calendar.MONTH, month_i - 1);

        int maximum = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 指定月份的最大天数

        day.setViewAdapter(new NumericWheelAdapter(DialogTimeSelectActivity.this, 1, maximum, "%02d"));
        day.setCyclic(true);
        // Any month change leaves the day at 01, whatever day was shown before.
        day.setCurrentItem(0);
    }

    /**
     * 根据日期设置星期
     */

    private void setWeek() {
        // The weekday is worked out for the current year. formatWeek ("E") gives the abbreviated
        // weekday name in the default locale.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, c.get(Calendar.YEAR));
        c.set(Calendar.MONTH, month_i - 1);
        c.set(Calendar.DATE, day_i);
        String weekday = formatWeek.format(c.getTime());
        week_tv.setText(weekday);
    }

    private void close() {
        finish();
        // The slide animations are applied as the activity finishes.
        this.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            default:
                break;
            case KeyEvent.KEYCODE_BACK:
                // Only the initial press (repeat count 0) calls close, so holding the key does not
                // call it again. The event still goes on to super.
                if (event.getRepeatCount() == 0) {
                    close();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    class MyOnClink implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            String mon, dd, hh, min;
            switch (view.getId()) {
                case R.id.cancel_date_tv:
                    close();
                    break;
                case R.id.confirm_date_tv:

                    // Values below 10 get a leading zero. Example: month index 1 and day index 19
                    // give "02" and "20".
                    if (("" + (month.getCurrentItem() + 1)).length() < 2) {
                        mon = "0" + (month.getCurrentItem() + 1);
                    } else {
                        mon = "" + (month.getCurrentItem() + 1);
                    }

                    if (("" + (day.getCurrentItem() + 1)).length() < 2) {
                        dd = "0" + (day.getCurrentItem() + 1);
                    } else {
                        dd = "" + (day.getCurrentItem() + 1);
                    }

                    if (("" + hour.getCurrentItem()).length() < 2) {
                        hh = "0" + hour.getCurrentItem();
                    } else {
                        hh = "" + hour.getCurrentItem();
                    }

                    if (("" + minute.getCurrentItem()).length() < 2) {
                        min = "0" + minute.getCurrentItem();
                    } else {
                        min = "" + minute.getCurrentItem();
                    }

                    //返回携带时间参数
                    Bundle data = new Bundle();
                    // "changedate" is month and day run together, e.g. "0220". "show_txt" is the
                    // full "02-20 09:30" form.
                    data.putString("changedate", mon + dd);
                    data.putString("show_txt", mon + "-" + dd + " " + hh + ":" + min);
                    // Result code 2 is the only result this screen sets. putExtras adds to the
                    // launching intent, so its original extras travel back too.
                    setResult(2, getIntent().putExtras(data));
                    close();
                    break;
            }
        }
    }

}
