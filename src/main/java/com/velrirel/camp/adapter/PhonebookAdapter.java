/*
 * Binds contact rows from a cursor and lets the user star or unstar a contact with a checkbox. For
 * each row, bindView copies the starred flag, contact_id, display name, data1 and cursor position
 * into a new PhoneBookItemInfo and tags it onto both the condisp view and the fav checkbox. The
 * checkbox starts checked when the flag is "1". A click flips STARRED for that contact id in the
 * Contacts provider, then updates the tagged object and the checkbox to match.
 */
package com.velrirel.camp.adapter;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.velrirel.camp.R;

@TargetApi(Build.VERSION_CODES.ECLAIR)  
public class PhonebookAdapter extends SimpleCursorAdapter   {
    int count=0;
    Context mContext;
    PhoneBookItemInfo bookItemInfo;
    Cursor cursor;
    public PhonebookAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
    mContext=context;
    cursor=c;
    }
    @Override
    public void bindView(View view, final Context context, final Cursor cursor) {
        super.bindView(view, context, cursor);
     // A fresh object per row, so each row's views carry their own contact data instead of sharing
     // one instance.
     bookItemInfo=new PhoneBookItemInfo();
        try{
        Log.v("contact","starred "+cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.STARRED)));
        bookItemInfo.setIsStred(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.STARRED)));
        bookItemInfo.setContactID(cursor.getString(cursor.getColumnIndex("contact_id")));
        bookItemInfo.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
        bookItemInfo.setNumber(cursor.getString(cursor.getColumnIndex("data1")));
        bookItemInfo.setUserData(cursor.getPosition());
        }catch(Exception e){
            }  
       View tagView=view.findViewById(R.id.condisp);
       tagView.setTag(bookItemInfo);
       tagView=view.findViewById(R.id.fav);
       tagView.setTag(bookItemInfo);
       // A flag of "1" checks the box; any other value, such as "0", unchecks it.
       if((bookItemInfo.getIsStred()).equals("1"))
       {
        ((CheckBox)tagView).setChecked(true);
       }else{
        ((CheckBox)tagView).setChecked(false);
       }
       tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.ECLAIR)  
            public void onClick(View v) {
            	  // The clicked view's tag, not the bookItemInfo field, gives the contact, because
            	  // the field holds whichever row was bound last.
            	  PhoneBookItemInfo pi =(PhoneBookItemInfo)v.getTag();
            	  ContentValues values = new ContentValues();
               CheckBox box=(CheckBox)v;
           
               // Only "0" counts as unstarred here, so any other flag value takes the unstar
               // branch.
               if((pi.getIsStred()).equals("0"))
               {
                   values.put(ContactsContract.Contacts.STARRED, 1);
                   mContext.getContentResolver().
                   update(android.provider.ContactsContract.Contacts.CONTENT_URI, values, android.provider.ContactsContract.Contacts._ID + "= ?", new String[] {pi.getContactID()});
                                      
                   // Updating the tagged object lets the next click toggle from the new state
                   // without requerying the cursor.
                   pi.setIsStred("1");
                   ((CheckBox)v).setChecked(true);
               }
               else 
               {
                   
                   values.put(ContactsContract.Contacts.STARRED, 0);
                   context.getContentResolver().
                   update(android.provider.ContactsContract.Contacts.CONTENT_URI, values, android.provider.ContactsContract.Contacts._ID + "= ?", new String[] {pi.getContactID()});
                                         
                   pi.setIsStred("0");
                   ((CheckBox)v).setChecked(false);

               }
                     v.setTag(pi);
            }
        }
       );
    }


}
