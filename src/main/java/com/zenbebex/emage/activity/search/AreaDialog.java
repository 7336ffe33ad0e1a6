package com.zenbebex.emage.activity.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Area picker: one wheel of counties. Positive and neutral (clear) go to the caller's listener,
 * which reads the choice on positive.
 */
public class AreaDialog extends AlertDialog {
	static final String[] COUNTIES = { "臺北市", "新北市", "基隆市", "桃園市", "新竹市",
			"新竹縣", "苗栗縣", "臺中市", "彰化縣", "南投縣", "雲林縣", "嘉義市", "嘉義縣",
			"臺南市", "高雄市", "屏東縣", "宜蘭縣", "花蓮縣", "臺東縣", "澎湖縣", "金門縣",
			"連江縣" };

	WheelView county;

	public AreaDialog(Context context, DialogInterface.OnClickListener listener) {
		super(context);
		county = new WheelView(context);
		county.setViewAdapter(new ArrayWheelAdapter<String>(context, COUNTIES));
		setView(county);
		setButton(BUTTON_POSITIVE, "確定", listener);
		setButton(BUTTON_NEUTRAL, "清除", listener);
	}

	public String getCounty() {
		return COUNTIES[county.getCurrentItem()];
	}

	/**
	 * The picker has no district wheel, so no district is ever chosen.
	 */
	public String getDistrict() {
		return null;
	}
}
