/*
 * Shows an AlertDialog holding a date picker and a 24-hour time picker, and writes the chosen
 * moment into a TextView as "yyyy-MM-dd HH:mm:ss". dateTimePicKDialog inflates the layout, seeds
 * both pickers through init, shows the dialog and then calls onDateChanged once so the title shows
 * the formatted time. The class is the listener for both pickers, so each change reruns
 * onDateChanged, which rebuilds the shared dateTime field from the pickers and retitles the
 * dialog; the confirm button later reads that field. An initial string is parsed by
 * getCalendarByInintData, which splits it with spliteString.
 */
package com.obviro.ejiaxiu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obviro.ejiaxiu.R;

import java.util.Calendar;

public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog ad;
	/**
	 * Latest formatted selection; onDateChanged refreshes it and the confirm button writes it to
	 * the target view.
	 */
	private String dateTime;
	private Activity activity;
	/**
	 * Used as the first dialog title; init replaces a null or empty value with a string built from
	 * the current time.
	 */
	private String initDateTime;

	/**
	 * 日期时间弹出选择框构造函数
	 * @param activity ：调用的父activity
	 * @param initDateTime 初始日期时间值，作为弹出窗口的标题和日期时间初始值
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}
	
	@SuppressWarnings("deprecation")
	public void init(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		// With no initial value the pickers start at the current time; otherwise the string is
		// parsed, so it must hold every field of the "yyyy-MM-dd HH:mm:ss" shape.
		if (initDateTime == null || "".equals(initDateTime)) {
			initDateTime = calendar.get(Calendar.YEAR) +
					"-" + calendar.get(Calendar.MONTH) +
					"-" + calendar.get(Calendar.DAY_OF_MONTH) +
					"-" + calendar.get(Calendar.HOUR_OF_DAY) +
					":" + calendar.get(Calendar.MINUTE) +
					":" + calendar.get(Calendar.SECOND);
		} else {
			calendar = getCalendarByInintData(initDateTime);
		}
		// Registers this object as the date listener; the time listener is added separately in
		// dateTimePicKDialog.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}
	
	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		ScrollView dateTimeLayout = (ScrollView) activity
				.getLayoutInflater().inflate(R.layout.layout_of_date_time_picker_dialog, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		init(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);

		ad = new AlertDialog.Builder(activity).setTitle(initDateTime).setView(dateTimeLayout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Only on SDK 21 is the value recomputed from the pickers here; on other
						// versions the text is the dateTime last built by onDateChanged.
						if(Build.VERSION.SDK_INT==Build.VERSION_CODES.LOLLIPOP) {//>build.sdk=21
							Calendar calendar = Calendar.getInstance();
							calendar.set(datePicker.getYear(),
									datePicker.getMonth(),
									datePicker.getDayOfMonth(), 
									timePicker.getCurrentHour(),
									timePicker.getCurrentMinute(), 0);
							dateTime = DateUtils.dateToStr(calendar.getTime(),"yyyy-MM-dd HH:mm:ss");
						}
						inputDate.setText(dateTime);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Cancelling clears the target view rather than leaving its earlier text.
						inputDate.setText("");
					}
				}).show();
		
		// Runs after show, so ad is already assigned; it fills dateTime and the title even if the
		// user confirms without touching a picker.
		onDateChanged(null, 0, 0, 0);
		return ad;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}

	/**
	 * Ignores its arguments and reads both pickers directly, which lets the time listener and the
	 * dialog setup call it with null and zeros; seconds are always set to 0.
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute(), 0);
		dateTime = DateUtils.dateToStr(calendar.getTime(),"yyyy-MM-dd HH:mm:ss");
		ad.setTitle(dateTime);
	}
	
	/**
	 * Splits the string on the first space, then on "-" and ":". For "2014-11-07 22:21:05": date
	 * "2014-11-07", time "22:21:05", year "2014", rest "11-07", month "11", day "07", hour "22",
	 * rest "21:05", minute "21", second "05"; the month becomes 10 because Calendar months are
	 * zero-based. A missing part yields "", and Integer.valueOf then throws NumberFormatException.
	 */
	private Calendar getCalendarByInintData(String initDateTime) {
		Calendar calendar = Calendar.getInstance();
		
		String date = spliteString(initDateTime, " ", "index", "front"); //日期
		String time = spliteString(initDateTime, " ", "index", "back"); //时间
		
		String year = spliteString(date, "-", "index", "front"); //年份
		String yearAfter = spliteString(date, "-", "index", "back"); //年份之后的部分（月份+日期）
		// 月份部分
		String month = spliteString(yearAfter, "-", "index", "front"); //月份
        String day = spliteString(yearAfter, "-", "index", "back"); //日期
		
        String hour = spliteString(time, ":", "index", "front"); //小时
		String hourAfter = spliteString(time, ":", "index", "back"); //时间之后字符串（分+秒）
		String minute = spliteString(hourAfter, ":", "index", "front");
		String second = spliteString(hourAfter, ":", "index", "back");
		
		calendar.set(Integer.valueOf(year.trim()).intValue(),
						Integer.valueOf(month.trim()).intValue() - 1,
						Integer.valueOf(day.trim()).intValue(),
						Integer.valueOf(hour.trim()).intValue(),
						Integer.valueOf(minute.trim()).intValue(),
						Integer.valueOf(second.trim()).intValue());
		
		return calendar;
	}
	
	/**
	 * 以splitMarkStr字符串分割string字符串，index标识从第一个出现的splitMarkStr字符串起分割,
	 * back时获得后一部分字符串，front时获得前一部分字符串
	 * @param string 需要进行分割的字符串
	 * @param splitMarkStr 做为分割标记的字符串
	 * @param index "index" uses the first occurrence of splitMarkStr, anything else the last one
	 * @param backOrFront if equals to "front" result like: 2014-11-07; otherwise result like:
	 *  22:21
	 */
	public static String spliteString(String string,
			String splitMarkStr, String index, String backOrFront) {
		// Returns "" when the mark is absent, for either side. The back part starts one character
		// past the match, so it assumes a single-character mark. Example: "22:21:05" split on ":"
		// gives "22" as front and "21:05" as back.
		String result = "";
		int int_index = 0;
		if (index.equalsIgnoreCase("index")) {
			int_index = string.indexOf(splitMarkStr);
		} else {
			int_index = string.lastIndexOf(splitMarkStr);
		}
		if (backOrFront.equalsIgnoreCase("front")) {
			if (int_index != -1) {
				result = string.substring(0, int_index);
			}
		} else {
			if (int_index != -1) {
				result = string.substring(int_index + 1, string.length());
			}
		}
		return result;
	}
}
