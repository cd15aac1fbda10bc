/*
 * Shows a month calendar with a back button that finishes the activity. Each date picked in the
 * CalendarView is written below the calendar as a formatted string.
 */
package com.mellavan.smm.calendar.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import com.mellavan.oa.R;

import java.util.Locale;

/**
 * 日历页：显示月历，点选日期后在下方显示所选日期。
 */
public class CalendarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smm_activity_calendar);
        final TextView selected = findViewById(R.id.smm_calendar_selected);
        findViewById(R.id.smm_calendar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((CalendarView) findViewById(R.id.smm_calendar_view)).setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView reports months counting from 0, hence month + 1. For example, month
                // 0 with day 9 formats as YYYY-01-09, with the year padded to four digits.
                String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                // The formatted date fills the placeholder of the lib_calendar_selected string
                // resource.
                selected.setText(getString(R.string.lib_calendar_selected, date));
            }
        });
    }
}
