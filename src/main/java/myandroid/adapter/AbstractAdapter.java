package myandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅助AdapterView接口，简化需求
 * 
 * @param <D>
 *            数据对应的实体类
 * @param <V>
 *            ROW对应的View类
 */
public abstract class AbstractAdapter<D, V extends View> extends BaseAdapter {

	protected Context context;
	protected List<D> list = new ArrayList<D>();

	public AbstractAdapter(Context context) {
		this.context = context;
	}

	/**
	 * view is the recycled row, or null; returns the row to show.
	 */
	protected abstract V createRowView(int position, V view);

	protected abstract void fillRowView(int position, V view, D data);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public D getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		V view = createRowView(position, (V) convertView);
		fillRowView(position, view, getItem(position));
		return view;
	}

	public List<D> getList() {
		return list;
	}

	/**
	 * Shows a copy of the given list (handing back getList() is safe); null gives an empty list.
	 */
	public void setList(List<D> list) {
		this.list = list == null ? new ArrayList<D>() : new ArrayList<D>(list);
		notifyDataSetChanged();
	}

	public void addList(List<D> list) {
		if (list != null) this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void add(D data) {
		list.add(data);
		notifyDataSetChanged();
	}

	public void clearList() {
		list.clear();
		notifyDataSetChanged();
	}
}
