package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.guardian.editions.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.reader.views.CalendarHeaderClickListener;
import app.reader.views.CalendarPageClickListener;
import app.ui.comments.ViewClickListener;

/**
 * A calendar of a publication's issues. It shows the days of a month or the months of a year;
 * only days that have an issue can be picked, and picking one tells the listener. A tap on the
 * header shows the year's months; a tap on a month shows its days.
 */
public class CalendarView extends LinearLayout {

    /** What the table shows: the days of a month, or the months of a year. */
    public enum ViewType {
        DAY, YEAR;

        /** The wider view a header tap leads to. */
        public ViewType getNextViewType() {
            return YEAR;
        }

        /** The closer view a cell tap leads to. */
        public ViewType getPreviousViewType() {
            return DAY;
        }
    }

    /** Told when the user picks a day that has an issue. */
    public interface DateSelectListener {
        void onDateSelected(Date date);

        /** Whether days may be picked now. */
        default boolean canSelect() {
            return isServiceSelected();
        }

        /** Whether the issues shown belong to the service in use. */
        default boolean isServiceSelected() {
            return true;
        }
    }

    /** The page shown, the page kept while zoomed out, and the cell last tapped. */
    public static final class State {
        public Calendar currentPage = Calendar.getInstance();
        public Calendar savedPage = Calendar.getInstance();
        /** The month of the cell last tapped, or -1. */
        public int position = -1;
    }

    /** The cell picked in a table, or -1. */
    public static final class Selection {
        public int index = -1;
    }

    /** The calendar's table inside a flipper, so it can also be shown in a popup. */
    public static class ViewFlipperHolder extends FrameLayout {
        public final ViewFlipper viewFlipper;

        public ViewFlipperHolder(Context context) {
            super(context);
            viewFlipper = new ViewFlipper(context);
            viewFlipper.addView(new TableLayout(context));
            addView(viewFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public final State state = new State();
    public final Selection selection = new Selection();
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());

    public DateSelectListener listener;
    public PopupWindow popup;
    public ViewFlipperHolder popupView;
    public View anchorView;
    public TextView headerView;
    public TextView dateLabel;
    public TextView selectedDay;
    public boolean showSelectedDate;

    private final ViewFlipperHolder content;
    private final Set<String> issueDays = new HashSet<>();
    private final SimpleDateFormat dayKey = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private ViewType viewType = ViewType.DAY;
    private Date selectedDate;
    private String title = "";

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = arrow(context, "\u2039");
        previous.setOnClickListener(v -> shift(viewType, -1));
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(padding, padding, padding, padding);
        TextView next = arrow(context, "\u203A");
        next.setOnClickListener(v -> shift(viewType, 1));
        header.addView(previous);
        header.addView(headerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dateLabel = new TextView(context);
        dateLabel.setGravity(Gravity.CENTER);
        dateLabel.setVisibility(GONE);
        addView(dateLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        content = new ViewFlipperHolder(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        anchorView = headerView;
        headerView.setOnClickListener(v -> new CalendarHeaderClickListener(viewType, this, content).onClick(v));
        refresh();
    }

    private static TextView arrow(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(24f);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the issues [dates] (dates or issue date infos) around [date], the day picked so far.
     * With [showSelectedDate] the picked day is also written under the header.
     */
    public void setData(Date date, List<?> dates, String title, boolean showSelectedDate) {
        issueDays.clear();
        Date latest = null;
        if (dates != null) {
            for (Object item : dates) {
                Date day = item instanceof IssueDateInfo ? ((IssueDateInfo) item).date : item instanceof Date ? (Date) item : null;
                if (day == null) continue;
                issueDays.add(dayKey.format(day));
                if (latest == null || day.after(latest)) latest = day;
            }
        }
        this.title = title == null ? "" : title;
        this.showSelectedDate = showSelectedDate;
        selectedDate = date;
        Date shown = date != null ? date : latest;
        if (shown != null) {
            state.currentPage.setTime(shown);
            state.savedPage.setTime(shown);
        }
        if (showSelectedDate && date != null) {
            dateLabel.setText(dateFormat.format(date));
            dateLabel.setVisibility(VISIBLE);
        } else {
            dateLabel.setVisibility(GONE);
        }
    }

    /** Draws the header and the table again from the current data. */
    public void refresh() {
        updateHeader();
        populateTable((TableLayout) content.viewFlipper.getCurrentView(), viewType);
        if (popupView != null) {
            populateTable((TableLayout) popupView.viewFlipper.getCurrentView(), viewType);
        }
    }

    public void updateHeader() {
        Calendar page = state.currentPage;
        String text = viewType == ViewType.DAY
                ? new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(page.getTime())
                : String.valueOf(page.get(Calendar.YEAR));
        headerView.setText(title.isEmpty() ? text : title + " \u00B7 " + text);
    }

    /** Switches [table] to [type] and fills it. */
    public void showTable(TableLayout table, ViewType type) {
        viewType = type;
        populateTable(table, type);
        updateHeader();
    }

    /** Shows [type]; [index] is the month to open, or -1 to keep the page. */
    public void navigateTo(ViewType type, int index) {
        state.position = index;
        showTable((TableLayout) content.viewFlipper.getCurrentView(), type);
    }

    /** Moves the page by [delta] months, or years when [type] shows a year. */
    public void shift(ViewType type, int delta) {
        if (type == ViewType.DAY) {
            state.currentPage.add(Calendar.MONTH, delta);
        } else {
            state.currentPage.add(Calendar.YEAR, delta);
        }
        showTable((TableLayout) content.viewFlipper.getCurrentView(), type);
    }

    /** Fills [table] with the cells of [type] for the current page, first opening a tapped cell. */
    public void populateTable(TableLayout table, ViewType type) {
        int picked = selection.index >= 0 ? selection.index : state.position;
        selection.index = -1;
        state.position = -1;
        if (picked >= 0 && type == ViewType.DAY) {
            state.currentPage.set(Calendar.DAY_OF_MONTH, 1);
            state.currentPage.set(Calendar.MONTH, picked);
        }
        table.removeAllViews();
        table.setStretchAllColumns(true);
        if (type == ViewType.DAY) {
            fillDays(table);
        } else {
            fillMonths(table);
        }
    }

    private void fillDays(TableLayout table) {
        Context context = getContext();
        Calendar day = (Calendar) state.currentPage.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int month = day.get(Calendar.MONTH);
        int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -lead);

        TableRow names = new TableRow(context);
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            int dayOfWeek = (day.getFirstDayOfWeek() - 1 + i) % 7 + 1;
            names.addView(cell(context, weekdays[dayOfWeek]));
        }
        table.addView(names);

        boolean selectable = listener == null || listener.canSelect();
        String selectedKey = selectedDate == null ? null : dayKey.format(selectedDate);
        selectedDay = null;
        while (true) {
            TableRow row = new TableRow(context);
            for (int i = 0; i < 7; i++) {
                TextView view = cell(context, day.get(Calendar.MONTH) == month ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
                if (day.get(Calendar.MONTH) == month) {
                    Date date = day.getTime();
                    String key = dayKey.format(date);
                    view.setTag(date);
                    if (issueDays.contains(key)) {
                        view.setTextAppearance(DateUtils.isToday(date.getTime()) ? R.style.CalendarTD_Current : R.style.CalendarTD_Enabled);
                        view.setEnabled(selectable);
                        view.setOnClickListener(new ViewClickListener(this, 2));
                        if (key.equals(selectedKey)) {
                            view.setSelected(true);
                            view.setTextAppearance(R.style.CalendarTD_Enabled);
                            selectedDay = view;
                        }
                    } else {
                        view.setEnabled(false);
                        view.setAlpha(0.4f);
                    }
                }
                row.addView(view);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            table.addView(row);
            if (day.get(Calendar.MONTH) != month) break;
        }
    }

    private void fillMonths(TableLayout table) {
        Context context = getContext();
        int year = state.currentPage.get(Calendar.YEAR);
        String[] months = new DateFormatSymbols(Locale.getDefault()).getShortMonths();
        for (int r = 0; r < 4; r++) {
            TableRow row = new TableRow(context);
            for (int c = 0; c < 3; c++) {
                int month = r * 3 + c;
                TextView view = cell(context, months[month]);
                if (hasIssues(year, month)) {
                    view.setOnClickListener(new CalendarPageClickListener(this, month, table, ViewType.YEAR));
                } else {
                    view.setAlpha(0.4f);
                }
                row.addView(view);
            }
            table.addView(row);
        }
    }

    private boolean hasIssues(int year, int month) {
        String prefix = String.format(Locale.US, "%04d%02d", year, month + 1);
        for (String key : issueDays) {
            if (key.startsWith(prefix)) return true;
        }
        return false;
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }
}
