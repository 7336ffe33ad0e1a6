/*
 * Row adapter base whose subclasses both create row views and fill them with data.
 */
package myandroid.adapter;

import android.content.Context;
import android.view.View;

/**
 * 辅助AdapterView接口，简化需求
 * 
 * @param <D>
 *            数据对应的实体类
 * @param <V>
 *            ROW对应的View类
 */
public abstract class ListAdapter<D, V extends View> extends
		AbstractAdapter<D, V> {

	public ListAdapter(Context context) {
		super(context);
	}

	@Override
	protected abstract V createRowView(int position, V view);

	@Override
	protected abstract void fillRowView(int position, V view, D data);

}
