/*
 * A booking-time picker view: the user picks "full" (charge until full), today or tomorrow, and
 * for a day also an hour and a minute on two wheels, and each change is reported to a TimeCallBack
 * as a formatted string. initData must be called once the view is built. It sets the mode, the
 * starting selection and the hour and minute lists, and installs all click and wheel listeners,
 * which share selectedDay and the wheels. getSelectTime reads the current state back into a
 * TimeEntity, and formatTime renders that entity for the callback.
 */
package com.valsalin.hoocharge.widget.booktime;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.widget.BookTimeWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:　预约充电时间
 */
public class BookTimeView extends LinearLayout {
    public static final int STYLE_START_TIME = 100001;//开始时间
    public static final int STYLE_END_TIME = 100002;//结束时间
    /**
     * Marker for "no value": the initial selectedDay and the hour and minute of a full-charge
     * selection.
     */
    public static final int TIME_UNSET = -99999;
    public static final int STYLE_DAY_FULL = 999991;
    public static final int STYLE_DAY_TODAY = 999992;
    public static final int STYLE_DAY_TOMORROW = 999993;
    /**
     * Padding given to both wheels. The hour listener treats the index it receives as shifted by
     * this amount, so index OFFSET is the first hour item.
     */
    public static final int OFFSET = 1;

    private TextView fullDayView;
    private View holderView;
    private TextView todayView;
    private TextView tomorrowView;
    private BookTimeWheelView hourWheel;
    private BookTimeWheelView minuteWheel;
    private TextView selectText;
    private LinearLayout selectLayout;

    /**
     * Holds one of the STYLE_DAY_* values once initData has run. Until then it is TIME_UNSET, and
     * updateDayStyle leaves every button as it was.
     */
    private int selectedDay = TIME_UNSET;
    private TimeCallBack callBack;

    public BookTimeView(Context context) {
        this(context, null);
    }

    public BookTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * A full-charge entity yields the fixed label. Otherwise the prefix is 明 for tomorrow and 今
     * for any other day, followed by hour and minute padded to two digits. For example, tomorrow
     * with hour 7 and minute 5 gives "明07:05".
     */
    public static String formatTime(TimeEntity entity) {
        if (entity.day == STYLE_DAY_FULL) {
            return "充满为止";
        }
        return (entity.day == STYLE_DAY_TOMORROW ? "明" : "今") +
                (entity.hour >= 10 ? entity.hour : ("0" + entity.hour)) + ":" + (entity.minute >= 10 ? entity.minute : ("0" + entity.minute));
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_book_time, this);
        fullDayView = (TextView) findViewById(R.id.tv_full);
        holderView = findViewById(R.id.view_holder);
        todayView = (TextView) findViewById(R.id.tv_today);
        tomorrowView = (TextView) findViewById(R.id.tv_tomorrow);
        hourWheel = (BookTimeWheelView) findViewById(R.id.wv_hour);
        minuteWheel = (BookTimeWheelView) findViewById(R.id.wv_minute);
        selectText = (TextView) findViewById(R.id.tv_select);
        selectLayout = (LinearLayout) findViewById(R.id.ll_select);

        hourWheel.setOffset(OFFSET);
        minuteWheel.setOffset(OFFSET);
    }


    /**
     * Builds a fresh TimeEntity from the wheels on every call, so the string always matches what
     * is currently shown.
     */
    private void notifyTimeChanged() {
        if (callBack != null) {
            callBack.onChangeTime(formatTime(getSelectTime()));
        }
    }

    /**
     * Exactly one of the three day buttons gets the selected style. An unknown day value changes
     * nothing.
     */
    private void updateDayStyle() {
        switch (selectedDay) {
            case STYLE_DAY_FULL:
                select(fullDayView);
                unSelect(todayView);
                unSelect(tomorrowView);
                break;
            case STYLE_DAY_TODAY:
                unSelect(fullDayView);
                select(todayView);
                unSelect(tomorrowView);
                break;
            case STYLE_DAY_TOMORROW:
                unSelect(todayView);
                unSelect(fullDayView);
                select(tomorrowView);
                break;
        }

    }

    /**
     * Selected style: white text on the filled button background. unSelect applies the opposite
     * style, accent text on a bordered background.
     */
    public static void select(TextView DayText) {
        String selectedTextColor = "#FFFFFF";
        DayText.setTextColor(Color.parseColor(selectedTextColor));
        DayText.setBackgroundResource(R.drawable.dialog_set_book_time_button_bg);
    }

    public static void unSelect(TextView DayText) {
        String nameTextColor = "#FC4C02";
        DayText.setTextColor(Color.parseColor(nameTextColor));
        DayText.setBackgroundResource(R.drawable.dialog_set_book_time_boder);
    }

    /**
     * For today or tomorrow, hour and minute are parsed from the wheels' selected item strings,
     * which initData fills with unpadded numbers. For full, both are TIME_UNSET.
     */
    public TimeEntity getSelectTime() {
        TimeEntity entity = new TimeEntity();
        entity.day = selectedDay;
        if (entity.day != STYLE_DAY_FULL) {
            entity.hour = Integer.valueOf(hourWheel.getSeletedItem());
            entity.minute = Integer.valueOf(minuteWheel.getSeletedItem());
        } else {
            entity.hour = TIME_UNSET;
            entity.minute = TIME_UNSET;
        }
        return entity;
    }

    /**
     * 初始化时间数据
     *
     * @param mode        模式，开始时间还是结束时间
     * @param day         选中的天
     * @param hour        选中的小时
     * @param minute      选中的分钟
     * @param minHour     今天最小的小时
     * @param minMinutter 今天最小的分钟
     */
    public void initData(int mode, int day, int hour, int minute, int minHour, int minMinutter) {
        // A start time cannot be "until full", so start mode hides that button and its spacer. Any
        // other mode value leaves the visibility unchanged.
        if (mode == STYLE_START_TIME) {
            fullDayView.setVisibility(GONE);
            holderView.setVisibility(GONE);
        } else if (mode == STYLE_END_TIME) {
            fullDayView.setVisibility(VISIBLE);
            holderView.setVisibility(VISIBLE);
        }
        selectedDay = day;
        updateDayStyle();
        // Today's lists begin at minHour and minMinutter, while the tomorrow lists cover the whole
        // day. The minute list starting at minMinutter applies only while the first allowed hour
        // of today is selected.
        final List<String> todayHours = new ArrayList<>();
        for (int i = minHour; i <= 23; i++) {
            todayHours.add(String.valueOf(i));
        }
        final List<String> tomorrowHours = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            tomorrowHours.add(String.valueOf(i));
        }
        final List<String> todayMinutes = new ArrayList<>();
        for (int i = minMinutter; i <= 59; i++) {
            todayMinutes.add(String.valueOf(i));
        }
        final List<String> tomorrowMinutes = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            tomorrowMinutes.add(String.valueOf(i));
        }

        if (selectedDay == STYLE_DAY_TODAY) {
            hourWheel.setItems(todayHours);
            // The wheel position is the hour minus minHour, clamped at 0. With minHour 14 and hour
            // 16 the index is 2, and an hour before 14 falls back to the first entry.
            hourWheel.setSeletion(Math.max(hour - minHour, 0));
            // Only the first allowed hour is limited to minutes from minMinutter. Any later hour
            // gets the full 0–59 list, where the index equals the minute.
            if (hour == minHour) {
                minuteWheel.setItems(todayMinutes);
                minuteWheel.setSeletion(Math.max(minute - minMinutter, 0));
            } else {
                minuteWheel.setItems(tomorrowMinutes);
                minuteWheel.setSeletion(Math.max(minute, 0));
            }
        } else if (selectedDay == STYLE_DAY_TOMORROW) {
            hourWheel.setItems(tomorrowHours);
            hourWheel.setSeletion(hour);
            minuteWheel.setItems(tomorrowMinutes);
            minuteWheel.setSeletion(minute);
        } else {
            // For full, or any other day value, the wheels are not filled here. The summary text
            // shows the full label and the wheel area is hidden.
            selectText.setText("充满为止");
            selectLayout.setVisibility(GONE);
        }

        fullDayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDay = STYLE_DAY_FULL;
                updateDayStyle();
                selectText.setText("充满为止");
                selectLayout.setVisibility(GONE);
                notifyTimeChanged();
            }
        });

        // A one-element array so the anonymous listeners can update it. It stores the hour index
        // on the listener's OFFSET-shifted scale: the initial position plus OFFSET for today, and
        // OFFSET (the first hour) otherwise.
        final int[] lastHourIndex = {selectedDay == STYLE_DAY_TODAY ? Math.max(hour - minHour, 0) + OFFSET : OFFSET};
        todayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDay = STYLE_DAY_TODAY;
                updateDayStyle();
                
                // Switching to today always starts at the first allowed hour and minute, and
                // lastHourIndex is reset to match, so the next hour change correctly triggers a
                // minute-list swap.
                hourWheel.setItems(todayHours);
                hourWheel.setSeletion(0);
                lastHourIndex[0] = OFFSET;
                minuteWheel.setItems(todayMinutes);
                minuteWheel.setSeletion(0);
                
                selectText.setText("");
                selectLayout.setVisibility(VISIBLE);
                
                notifyTimeChanged();
            }
        });
        tomorrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDay = STYLE_DAY_TOMORROW;
                updateDayStyle();
                
                hourWheel.setItems(tomorrowHours);
                hourWheel.setSeletion(0);
                lastHourIndex[0] = OFFSET;
                minuteWheel.setItems(tomorrowMinutes);
                minuteWheel.setSeletion(0);
                
                selectText.setText("");
                selectLayout.setVisibility(VISIBLE);
                
                notifyTimeChanged();
            }
        });
        hourWheel.setOnWheelViewListener(new BookTimeWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Only for today: moving onto the first hour from a later hour restricts the
                // minutes to those from minMinutter, and moving off it restores the full list.
                // Either swap resets the minute to its first entry. Tomorrow keeps its minute
                // list.
                if (selectedDay == STYLE_DAY_TODAY) {
                    if (selectedIndex == OFFSET && lastHourIndex[0] > OFFSET) {
                        minuteWheel.setItems(todayMinutes);
                        minuteWheel.setSeletion(0);
                    } else if (selectedIndex > OFFSET && lastHourIndex[0] <= OFFSET) {
                        minuteWheel.setItems(tomorrowMinutes);
                        minuteWheel.setSeletion(0);
                    }
                }
                notifyTimeChanged();
                // Updated after the comparison so the next event compares against the previous
                // hour.
                lastHourIndex[0] = selectedIndex;
            }
        });

        minuteWheel.setOnWheelViewListener(new BookTimeWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                notifyTimeChanged();
            }
        });

        // Reports the initial selection once, right after setup.
        notifyTimeChanged();
    }

    public void setTimeCallBack(TimeCallBack callBack) {
        this.callBack = callBack;
    }

    public interface TimeCallBack {
        void onChangeTime(String value);
    }

    /**
     * Non-static inner class, so each instance is tied to a BookTimeView. day holds a STYLE_DAY_*
     * value, and hour and minute hold 0–23 and 0–59 or TIME_UNSET.
     */
    public class TimeEntity {
        public int day;
        public int hour;
        public int minute;
    }
}
