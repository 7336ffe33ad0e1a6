package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Small replacement for the android-wheel array adapter (wheel picker): the items a WheelView
 * shows, as text.
 */
public class ArrayWheelAdapter<T> {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}
}
