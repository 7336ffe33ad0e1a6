/*
 * Row adapter that builds each row view by reflection from the given View class, so subclasses
 * only bind data in fillRowView. A recycled view is reused when one is passed in.
 */
package myandroid.adapter;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * 辅助AdapterView接口，简化需求
 * 
 * @param <D>
 *            数据对应的实体类
 * @param <V>
 *            ROW对应的View类
 */
public abstract class AutoAdapter<D, V extends View> extends
		AbstractAdapter<D, V> {

	Class<V> vClass;

	public AutoAdapter(Context context, Class<V> vClass) {
		super(context);
		this.vClass = vClass;
	}

	@Override
	protected V createRowView(int position, V view) {
		if (view == null) {
			view = createDefaultView();
		}
		return view;
	}

	protected V createDefaultView() {
		V view = null;
		if (vClass == null) {
			return view;
		}
		Constructor<V> constructor;
		try {
			// The View class needs a public constructor taking only a Context; if lookup or
			// construction throws, the error is printed and null is returned.
			constructor = vClass.getConstructor(Context.class);
			view = constructor.newInstance(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	protected abstract void fillRowView(int position, V view, D data);
}
