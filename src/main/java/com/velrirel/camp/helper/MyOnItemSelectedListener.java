/*
 * Maps a spinner choice to the prompt on AddNewCamp.phoneButton. "Choose From File", in any case,
 * selects the file prompt and any other entry the phonebook prompt; the choice is stored in
 * ConstantVariables.selectedText.
 */
package com.velrirel.camp.helper;

import android.view.View;
import android.widget.AdapterView;

import com.velrirel.camp.AddNewCamp;
import com.velrirel.util.ConstantVariables;

public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos,long id) {
		parent.getItemAtPosition(pos).toString();
		if((parent.getSelectedItem().toString()).equalsIgnoreCase("Choose From File"))
		{
			ConstantVariables.selectedText="Click to open File";
		}
		
		else
		{
			ConstantVariables.selectedText="Click to open Phonebook";
		}
		parent.setSelection(pos);
		// AddNewCamp.phoneButton must already be set when a selection arrives.
		AddNewCamp.phoneButton.setText(ConstantVariables.selectedText);
	
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
