/*
 * Edits or deletes one phone number of a camp, shown full-screen without a title bar. It reads the
 * original number, camp name, camp id, status and a button name from the launching intent. A
 * button name of "Delete", in any case, turns the screen into a yes/no confirmation with the edit
 * field hidden. Pressing the update button either deletes the rows matching that number and camp
 * id or rewrites their PHONE_NUMBER to the entered text, then closes; cancel just closes.
 */
package com.velrirel.camp.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrirel.camp.R;
import com.velrirel.db.DatabaseHelper;

public class EditNumber extends Activity implements View.OnClickListener {
	TextView editText = null;
	Button updateButton,cancelButton;
	/**
	 * Static, so the last submitted text stays readable after the activity finishes.
	 */
	public static String changedNumber="";
	EditText edtTxt;
	String phone="";
	String campName="";
	int campId;
	String button_name=null;
	public static DatabaseHelper db_helper=null;
	String status;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.editnumber);
        db_helper=new DatabaseHelper(this);
        edtTxt=(EditText) findViewById(R.id.editNumberEdit);
        updateButton=(Button) findViewById(R.id.updateButton);
        editText=(TextView) findViewById(R.id.editText);
        cancelButton=(Button) findViewById(R.id.cancelButton);
        Bundle recdData=getIntent().getExtras();
         // The PHONE and ButtonName extras must be present, as both are dereferenced here and
         // below.
         phone=recdData.getString("PHONE").toString();
       campName=recdData.getString("NAME");
       campId=recdData.getInt("CID");
       status=recdData.getString("STATUS");
       button_name=recdData.getString("ButtonName");
        if(button_name.equalsIgnoreCase("Delete"))
        {
        	          		editText.setText("Are you sure, You want to delete this no?");
        	          		updateButton.setText("Yes");
        	          		edtTxt.setVisibility(View.GONE);
        	          		cancelButton.setText("No");
  
        }
        	// Filled even in delete mode, since the hidden field's text is what processDelete
        	// removes.
        	edtTxt.setText(phone);
        	updateButton.setOnClickListener(this);
        	cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.updateButton)
		{
			if(button_name.equalsIgnoreCase("Delete"))          		
			{
				changedNumber=edtTxt.getText().toString();
				processDelete(changedNumber);
				edtTxt.setText("");
				finish();
				
			}
			else 
			{
				changedNumber=edtTxt.getText().toString();
				processUpdate(changedNumber);
				edtTxt.setText("");
				finish();
			}
		}
		if(v.getId()==R.id.cancelButton)
		{
			
			 finish();
		}
		
	}

	private void processUpdate(String numberchanged) {
		// The where arguments use the number the screen opened with, while the new value comes
		// from changedNumber, which onClick sets just before this call.
		String args[]={phone,""+campId};
		 ContentValues cv = new ContentValues();
		 cv.put("PHONE_NUMBER",changedNumber);
		 db_helper.getWritableDatabase().update("LIST", cv,"PHONE_NUMBER=? and CAMP_ID=?", args);
		 // Closing the helper after the single write releases the database; the next call reopens
		 // it through getWritableDatabase.
		 db_helper.close();
		          	 
	}

	private void processDelete(String numberchanged) {
		String args[]={numberchanged,""+campId};
		SQLiteDatabase sqldatabase = db_helper.getWritableDatabase();
		// Matches the number and camp id, so the same number in other camps stays.
		sqldatabase.delete("list", "PHONE_NUMBER=? and CAMP_ID=?",args);
		db_helper.close();
		
	}
	
	
	
	
}
