/*
 * Shows the base ArrayAdapter's rows in two alternating background colours and binds each row's
 * select checkbox to the shared SelectNumbers.listContactNumber list, keyed by the row's num text.
 * When SelectNumbers.getall is set, every shown row is checked and its number added.
 */
package com.velrirel.camp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velrirel.camp.R;
import com.velrirel.camp.SelectNumbers;

import java.util.List;

public class SpecialArrayAdapter extends ArrayAdapter { 

	public SpecialArrayAdapter(Context context, int resource,
			int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);

	}


	// alternating row background colours
	private int[] colors = { 0XFFE8E8E8, 0XFFF8F8F8};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);

		// Even positions get the first colour and odd ones the second; position 3 gives 3 % 2 = 1.
		int colorPos = position % colors.length;
		view.setBackgroundColor(colors[colorPos]);
		final CheckBox select=(CheckBox) view.findViewById(R.id.select);
		final TextView num=(TextView) view.findViewById(R.id.num);
		final TextView nameView=(TextView) view.findViewById(R.id.name);
		// The listener is attached before setChecked below, so a state change made there also adds
		// or removes the number.
		select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The contains check keeps each number in the list once, however often the box is
				// toggled.
				if(isChecked && !SelectNumbers.listContactNumber.contains(num.getText().toString())){
					SelectNumbers.listContactNumber.add(num.getText().toString());
				}
				else if(!isChecked && SelectNumbers.listContactNumber.contains(num.getText().toString())){
					SelectNumbers.listContactNumber.remove(num.getText().toString());	

				}
			}
		});
		if(SelectNumbers.getall){
			select.setChecked(true);
			// setChecked(true) fires the listener only when the state changes, so an already
			// checked box needs this explicit add.
			if (!SelectNumbers.listContactNumber.contains(num.getText().toString())) {
				SelectNumbers.listContactNumber.add(num.getText().toString());					} 
		}
		else
			// A reused checkbox shows whether its own row's number is selected.
			select.setChecked(SelectNumbers.listContactNumber.contains(num.getText().toString()));
		return view;
	}

}
