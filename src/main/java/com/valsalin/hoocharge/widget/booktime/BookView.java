/*
 * A start-time picker built from three wheels: day (today or tomorrow), hour and minute. Hours and
 * minutes are shown as two-digit strings. initStartTime fills the four shared hour and minute
 * lists and restores a previous selection if it is still later than the earliest allowed time;
 * otherwise it selects the earliest entries. Wheel listeners swap in today's restricted lists or
 * the full-day lists and reset the lower wheels. Every change sends getStartTime's three strings
 * to the TimeCallBack, and getSelectTimeEntity returns the raw indices and values.
 */
package com.valsalin.hoocharge.widget.booktime;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.SelectTimeEntity;
import com.valsalin.hoocharge.widget.BookTimeWheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookView extends LinearLayout {
    /**
     * These are both the day wheel's items and the strings compared against its selected item in
     * getStartTime and the hour listener.
     */
    public static final String TODAY = "今天";
    public static final String TOMORROW = "明天";

    private BookTimeWheelView startDayWheel;
    private BookTimeWheelView startHourWheel;
    private BookTimeWheelView startMinuteWheel;

    private TimeCallBack callBack;
    /**
     * When null, getStartTime uses the system clock.
     */
    private Long currentTimeStamp;

    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_book, this);
        startDayWheel = (BookTimeWheelView) findViewById(R.id.wv_start_day);
        startHourWheel = (BookTimeWheelView) findViewById(R.id.wv_start_hour);
        startMinuteWheel = (BookTimeWheelView) findViewById(R.id.wv_start_minute);

        startDayWheel.setOnWheelViewListener(dayWheelListener);
        startHourWheel.setOnWheelViewListener(hourWheelListener);
        startMinuteWheel.setOnWheelViewListener(minuteWheelListener);
    }


    private void notifyTimeChanged() {
        if (callBack != null) {
            callBack.onChangeTime(getStartTime());
        }
    }

    /**
     * Day is the wheel index (0 for today, 1 for tomorrow, by the list order in initStartTime).
     * Hour and minute are parsed from the padded strings, so "07" becomes 7.
     */
    public SelectTimeEntity getSelectTimeEntity() {
        SelectTimeEntity entity = new SelectTimeEntity();

        SelectTimeEntity.TimeEntity startEntity = new SelectTimeEntity.TimeEntity();
        startEntity.setDay(startDayWheel.getSeletedIndex());
        startEntity.setHour(Integer.valueOf(startHourWheel.getSeletedItem()));
        startEntity.setMinute(Integer.valueOf(startMinuteWheel.getSeletedItem()));
        entity.setStartTime(startEntity);
        return entity;
    }

    /**
     * Returns a display tip such as "明天08:05", a "yyyy-MM-dd HH:mm:00" string, and a millisecond
     * value. The date comes from the reference instant, moved one day ahead for tomorrow.
     */
    public String[] getStartTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date nowTime;
        if (currentTimeStamp == null) {
            //获取系统当前时间
            nowTime = new Date();
        } else {
            nowTime = new Date(currentTimeStamp);
        }
        long nowTimestamp = nowTime.getTime();//当前时间的时间戳
        // 86,400,000 ms is added, a fixed 24 hours.
        long tomorrowTimestamp = nowTime.getTime() + 24 * 60 * 60 * 1000;//明天时间的时间戳
        if (TextUtils.equals(startDayWheel.getSeletedItem(), TODAY)) {
            nowTime.setTime(nowTimestamp);
        } else if (TextUtils.equals(startDayWheel.getSeletedItem(), TOMORROW)) {
            nowTime.setTime(tomorrowTimestamp);
        }
        String startDate = dateFormat.format(nowTime);

        String timeTip = startDayWheel.getSeletedItem() + startHourWheel.getSeletedItem() + ":" + startMinuteWheel.getSeletedItem();
        String time = startDate + " " + startHourWheel.getSeletedItem() + ":" + startMinuteWheel.getSeletedItem() + ":00";
        // The third element is the reference instant (now, or now plus a day), not the chosen hour
        // and minute.
        return new String[]{timeTip, time, String.valueOf(nowTime.getTime())};
    }

    /**
     * 初始化时间数据
     *
     * @param hoursOffset   开始可选的小时起始值
     * @param minuteOffset  开始可选的分钟起始值
     * @param selectDayTime 已选择的时间
     */
    public void initStartTime(int hoursOffset, int minuteOffset, SelectTimeEntity selectDayTime) {
        List<String> days = new ArrayList<>();
        days.add(TODAY);
        days.add(TOMORROW);
        startDayWheel.setItems(days);

        // Each list is cleared before it is refilled, so repeated calls do not append duplicates.
        // Today's hours start at hoursOffset and today's minutes at minuteOffset.
        todayHours.clear();
        for (int i = hoursOffset; i <= 23; i++) {
            if (i < 10) {
                todayHours.add("0" + i);
            } else {
                todayHours.add(String.valueOf(i));
            }
        }
        tomorrowHours.clear();
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                tomorrowHours.add("0" + i);
            } else {
                tomorrowHours.add(String.valueOf(i));
            }
        }

        todayMinutes.clear();
        for (int i = minuteOffset; i <= 59; i++) {
            if (i < 10) {
                todayMinutes.add("0" + i);
            } else {
                todayMinutes.add(String.valueOf(i));
            }
        }
        tomorrowMinutes.clear();
        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                tomorrowMinutes.add("0" + i);
            } else {
                tomorrowMinutes.add(String.valueOf(i));
            }
        }
        //date有值且不小于当前的时间（分钟级别）
        if (selectDayTime != null && selectDayTime.getStartTime() != null
                && selectDayTime.getStartTime().getDay() >= 0
                && !((selectDayTime.getStartTime().getDay() == 0)//表示今天
                && (selectDayTime.getStartTime().getHour() <= hoursOffset
                && (selectDayTime.getStartTime().getHour() != hoursOffset || selectDayTime.getStartTime().getMinute() <= minuteOffset)))) {
            // Reached when the saved day is non-negative and, for today, the saved time is
            // strictly after hoursOffset:minuteOffset. With offsets 14:30, a saved 14:30 today is
            // rejected, but 14:45 is restored.
            int day = selectDayTime.getStartTime().getDay();
            int hour = selectDayTime.getStartTime().getHour();
            int minute = selectDayTime.getStartTime().getMinute();
            if (day == 0) {
                startHourWheel.setItems(todayHours);
                if (hour == hoursOffset) {
                    startMinuteWheel.setItems(todayMinutes);
                } else {
                    startMinuteWheel.setItems(tomorrowMinutes);
                }
            } else {
                startHourWheel.setItems(tomorrowHours);
                startMinuteWheel.setItems(tomorrowMinutes);
            }

            startDayWheel.setSeletion(day);
            // Today's hour list starts at hoursOffset, so its index is the hour minus that offset.
            // The full lists index directly by value.
            startHourWheel.setSeletion(day > 0 ? hour : (hour - hoursOffset));
            // Only the first hour of today uses the shifted minute list. In the example above,
            // 14:45 gives minute index 15.
            startMinuteWheel.setSeletion(day == 0 && hour == hoursOffset ? minute - minuteOffset : minute);

        } else {
            // Fallback: today, with the earliest allowed hour and minute.
            startDayWheel.setSeletion(0);
            startHourWheel.setSeletion(0);
            startMinuteWheel.setSeletion(0);
            startHourWheel.setItems(todayHours);
            startMinuteWheel.setItems(todayMinutes);
        }
        // Reports the resulting selection to the callback.
        notifyTimeChanged();
    }

    /**
     * Shared between initStartTime and the wheel listeners, which pass these same list objects to
     * the wheels.
     */
    final List<String> todayHours = new ArrayList<>();
    final List<String> tomorrowHours = new ArrayList<>();
    final List<String> todayMinutes = new ArrayList<>();
    final List<String> tomorrowMinutes = new ArrayList<>();


    public void setCurrentTimeStamp(Long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public void setTimeCallBack(TimeCallBack callBack) {
        this.callBack = callBack;
    }

    public interface TimeCallBack {
        void onChangeTime(String[] value);
    }


    private BookTimeWheelView.OnWheelViewListener dayWheelListener = new BookTimeWheelView.OnWheelViewListener() {
        @Override
        public void onSelected(int selectedIndex, String item) {
            // The selected index is mapped through getRealIndex before comparing, and 0 means
            // today. Changing the day resets the hour and minute wheels to their first entries.
            if (startDayWheel.getRealIndex(selectedIndex) == 0) {
                startHourWheel.setItems(todayHours);
                startMinuteWheel.setItems(todayMinutes);
            } else {
                startHourWheel.setItems(tomorrowHours);
                startMinuteWheel.setItems(tomorrowMinutes);
            }
            startHourWheel.setSeletion(0);
            startMinuteWheel.setSeletion(0);
            notifyTimeChanged();
        }
    };

    private BookTimeWheelView.OnWheelViewListener hourWheelListener = new BookTimeWheelView.OnWheelViewListener() {
        @Override
        public void onSelected(int selectedIndex, String item) {
            // The minutes are restricted only when the first hour of today is selected. The minute
            // list is replaced and reset on every hour change.
            if (startHourWheel.getRealIndex(selectedIndex) == 0 && TextUtils.equals(startDayWheel.getSeletedItem(), TODAY)) {
                startMinuteWheel.setItems(todayMinutes);
            } else {
                startMinuteWheel.setItems(tomorrowMinutes);
            }
            startMinuteWheel.setSeletion(0);
            notifyTimeChanged();
        }
    };

    private BookTimeWheelView.OnWheelViewListener minuteWheelListener = new BookTimeWheelView.OnWheelViewListener() {
        @Override
        public void onSelected(int selectedIndex, String item) {
            notifyTimeChanged();
        }
    };
}
