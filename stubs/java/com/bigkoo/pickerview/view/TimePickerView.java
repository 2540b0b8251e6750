// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Year..second wheels (shown per type), limited to [start, end]; returnData() reports the chosen Date. */
public class TimePickerView extends BasePickerView {
    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    public final com.bigkoo.pickerview.listener.OnTimeSelectListener listener;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date, start, end;
    public String[] labels = new String[6];
    private final WheelView[] wheels = new WheelView[6];
    private int startYear;

    public TimePickerView(Context context, com.bigkoo.pickerview.listener.OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected String[] wheelIds() { return IDS; }

    @Override
    protected void initWheels() {
        startYear = start != null ? start.get(Calendar.YEAR) : 1900;
        int endYear = end != null ? end.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            wheels[i] = wheel(IDS[i]);
            if (wheels[i] == null) continue;
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setLabel(labels[i]);
            wheels[i].setItems(numbers(ranges[i][0], ranges[i][1]));
        }
        if (wheels[0] != null) wheels[0].setOnChange(this::fixDays);
        if (wheels[1] != null) wheels[1].setOnChange(this::fixDays);
        setDate(date != null ? date : Calendar.getInstance());
    }

    private static List<String> numbers(int from, int to) {
        List<String> l = new ArrayList<>();
        for (int i = from; i <= to; i++) l.add(i < 10 && from < 1000 ? "0" + i : String.valueOf(i));
        return l;
    }

    private int value(int i, int dflt) {
        return wheels[i] == null ? dflt : numbersBase(i) + wheels[i].getCurrentItem();
    }

    private int numbersBase(int i) { return i == 0 ? startYear : (i == 1 || i == 2) ? 1 : 0; }

    private void fixDays() {
        if (wheels[2] == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0, c.get(Calendar.YEAR)), value(1, 1) - 1, 1);
        int keep = wheels[2].getCurrentItem();
        wheels[2].setItems(numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        wheels[2].setCurrentItem(keep);
    }

    public void setDate(Calendar calendar) {
        date = calendar;
        if (rootView == null || calendar == null) return;
        int[] f = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) continue;
            int v = calendar.get(f[i]) + (i == 1 ? 1 : 0);
            wheels[i].setCurrentItem(v - numbersBase(i));
            if (i == 1) fixDays();
        }
    }

    @Override
    public void returnData() {
        Calendar now = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0, now.get(Calendar.YEAR)), value(1, now.get(Calendar.MONTH) + 1) - 1, value(2, now.get(Calendar.DAY_OF_MONTH)),
                value(3, now.get(Calendar.HOUR_OF_DAY)), value(4, now.get(Calendar.MINUTE)), value(5, now.get(Calendar.SECOND)));
        // The start and end range only limits the years on the wheels, and a chosen date outside
        // it is moved to the nearest limit here. The library instead narrows the month, day and
        // time wheels at each end of the range.
        if (start != null && c.before(start)) c = (Calendar) start.clone();
        if (end != null && c.after(end)) c = (Calendar) end.clone();
        if (listener != null) listener.onTimeSelect(c.getTime(), clickView);
    }
}
