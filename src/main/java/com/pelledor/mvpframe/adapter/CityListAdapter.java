package com.pelledor.mvpframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.AllBiologyResult;

import java.util.List;

/**
 * Adapter that displays a sectioned, indexable list of items
 *
 */
public class CityListAdapter extends ArrayAdapter<AllBiologyResult> implements SectionIndexer {

	private Context mContext;
	private List<AllBiologyResult> mList;
	private LayoutInflater mInflater;
	/**
	 * While true, no row shows a section header.
	 */
	private boolean inSearchMode;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The current context
	 * @param resource
	 *            The resource ID for a layout file containing a TextView to
	 *            use
	 * @param city
	 *            A list of objects to display in the list
	 */
	public CityListAdapter(Context context, int resource, List<AllBiologyResult> city) {
		super(context, resource, city);
		// Cache the LayoutInflate to avoid asking for a new one each time.
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mList = city;
	}

	public boolean isInSearchMode() {
		return inSearchMode;
	}

	public void setInSearchMode(boolean inSearchMode) {
		this.inSearchMode = inSearchMode;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<AllBiologyResult> list) {
		// Only mList is replaced. The list given to the ArrayAdapter constructor stays with the
		// superclass, so getCount and getView must read mList.
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NormalCityListHolder holder = null;
		if (convertView == null) {// 初始化布局
			convertView = mInflater.inflate(R.layout.item_list_city, parent, false);
			holder = new NormalCityListHolder();
			holder.tvCity = (TextView) convertView.findViewById(R.id.cityName);
			holder.sectionTextView = (TextView) convertView.findViewById(R.id.sectionTextView);
			convertView.setTag(holder);
		} else
			holder = (NormalCityListHolder) convertView.getTag();
	
		AllBiologyResult city = mList.get(position);

		// If the position of the item is equal to the position of the section of
		// the item, then show the section (first letter of the index) above it;
		// otherwise hide the section view
		if (position == getPositionForSection(getSectionForPosition(position)) && !inSearchMode) {
			holder.sectionTextView.setVisibility(View.VISIBLE);
			holder.sectionTextView.setText(String.valueOf(city.getItemForIndex().toUpperCase().charAt(0)));
		} else {
			holder.sectionTextView.setVisibility(View.GONE);
		}
		holder.tvCity.setText(city.getName());
		
		return convertView;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied. The section numbers used here are character codes, not
		// indexes into this array.
		return new Object[0];
	}

	/**
	 * 返回首字母与section相同的第一个位置，没有则返回-1
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < this.getCount(); i++) {
			if (mList.get(i).getItemForIndex().substring(0, 1).charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 这里返回的是一个ascii码值 根据此ascii码值可以决定快速滚动条的位置
	 */
	@Override
	public int getSectionForPosition(int position) {
		return mList.get(position).getItemForIndex().charAt(0);
	}

	/**
	 * ViewHolder
	 * 
	 *
	 */
	private class NormalCityListHolder {
		private TextView sectionTextView;
		private TextView tvCity;
	}

}
