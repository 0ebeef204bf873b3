/*
 * Builds drawer rows from a list of RowItem entries. Position 0 becomes a header layout, and every
 * later position becomes an item row showing the entry's title and icon in a Calibri typeface. A
 * ViewHolder stored in each item view's tag caches its layout, text and image views, so recycled
 * rows skip the lookups.
 */
package com.velrirel.camp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrirel.camp.R;
import com.velrirel.camp.RowItem;
import com.velrirel.camp.TypeFaces;

import java.util.List;

public class NavigationDrawerAdapter extends ArrayAdapter<RowItem>{
	/**
	 * Kept for the inflater and the typeface lookup in getView.
	 */
	Context context;
	public NavigationDrawerAdapter(Context context, int resourceId,
			List<RowItem> items) {
		super(context, resourceId, items);
		this.context=context;
	}

	private class ViewHolder {
		LinearLayout linear;
		TextView txtTitle;
		ImageView imageView;
	}



	/**
	 * A recycled view is reused only when it has this position's layout (header or item);
	 * otherwise the layout is inflated.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		RowItem rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header row is returned as inflated or recycled; its holder stays empty and no
		// RowItem data is bound to it.
		if(position==0){
			if (convertView == null || convertView.findViewById(R.id.rowText) != null) {
				convertView = mInflater.inflate(R.layout.header, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
			} 
		}else{
			if (convertView == null || convertView.findViewById(R.id.rowText) == null) {
				convertView = mInflater.inflate(R.layout.drawer_list_item, null);
				holder = new ViewHolder();

				holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
				holder.txtTitle = (TextView) convertView.findViewById(R.id.rowText);
				holder.imageView = (ImageView) convertView.findViewById(R.id.rowIcon);
				// Set only when the row is inflated; a recycled item view keeps the typeface it
				// already has.
				holder.txtTitle.setTypeface(TypeFaces.getTypeFace(context, "Calibri.ttf"));
				convertView.setTag(holder);
			} 
			// Reads back the holder whether it was just created or came with the recycled view.
			holder = (ViewHolder) convertView.getTag();
			// Row 1, the first entry after the header, gets a grey background; a recycled view
			// gets its own row's.
			holder.linear.setBackgroundColor(position==1 ? Color.parseColor("#e0e0e0") : Color.TRANSPARENT);

			holder.txtTitle.setText(rowItem.getTitle());
			holder.imageView.setImageResource(rowItem.getImageId());

		}
		return convertView;
	}
}
