/*
 * Builds a row of three wheel pickers, each followed by a label, holding the last 100 years,
 * months 1 to 12 and days 1 to 31. BirthDialog reads these arrays and the wheel positions directly
 * to build the date.
 */
package com.zenbebex.emage.activity.signup;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbebex.shuttle.R;

import java.sql.Date;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import myandroid.layout.LinearLayout;

public class BirthLayout extends LinearLayout {
	/**
	 * Index i of each array is the value shown at wheel position i, so BirthDialog maps
	 * getCurrentItem back through these arrays.
	 */
	Integer[] years = new Integer[100];
	Integer[]   months = new Integer[12];
	Integer[]   days = new Integer[31];
	WheelView  year ;
	WheelView  month ;
	WheelView  day ;

	public BirthLayout(Context context) {
		super(context);

		year= addMView(new WheelView(context) 
		, 25
		, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		Date date= new Date(System.currentTimeMillis());
		for(int i=0;i<years.length;i++)
		{
			// Fills the years before the current one, adding 1900 because getYear counts from
			// 1900: with current year Y, index 0 holds Y-100 and index 99 holds Y-1.
			years[i] = date.getYear() + 1900 - years.length + i;
		}
		year.setViewAdapter(new   ArrayWheelAdapter<Integer>(context,years));
		// Starts at index 65, which holds Y-100+65 = Y-35.
		year.setCurrentItem(65);

		TextView yearText= addMView(new TextView(context) 
		, ViewGroup.LayoutParams.WRAP_CONTENT 
		, ViewGroup.LayoutParams.MATCH_PARENT
		);
		yearText.setTextSize(TypedValue.COMPLEX_UNIT_PX,m.floatWidth(6));
		yearText.setGravity(Gravity.CENTER);
		yearText.setText(R.string.birth_text_year);

		for(int i=0;i<months.length;i++)
		{
			months[i] = i+1;
		}
		// The month and day wheels get no setCurrentItem call, so they open at index 0, value 1.
		month= addMView(new WheelView(context)
		, 25 
		, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		month.setViewAdapter(new   ArrayWheelAdapter<Integer>(context,months));

		TextView monthText= addMView(new TextView(context) 
		, ViewGroup.LayoutParams.WRAP_CONTENT 
		, ViewGroup.LayoutParams.MATCH_PARENT
		);
		monthText.setTextSize(TypedValue.COMPLEX_UNIT_PX,m.floatWidth(6));
		monthText.setGravity(Gravity.CENTER);
		monthText.setText(R.string.birth_text_month);

		for(int i=0;i<days.length;i++)
		{
			days[i] = i+1;
		}
		day= addMView(new WheelView(context) 
		, 20 
		, ViewGroup.LayoutParams.WRAP_CONTENT
		); 
		day.setViewAdapter(new   ArrayWheelAdapter<Integer>(context,days)); 

		TextView dayText= addMView(new TextView(context) 
		, ViewGroup.LayoutParams.WRAP_CONTENT 
		, ViewGroup.LayoutParams.MATCH_PARENT
		);
		dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX,m.floatWidth(6));
		dayText.setGravity(Gravity.CENTER);
		dayText.setText(R.string.birth_text_day);
	}

}
