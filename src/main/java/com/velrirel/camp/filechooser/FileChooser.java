/*
 * Walks external storage from its root and lets the user pick an entry. fill rebuilds two parallel
 * lists: files holds the File of each row, and the adapter's names hold the labels. Because of
 * this, a click position indexes straight into files. A folder click refills the same screen in
 * place. A file click stores the path and hands over to ContactList.
 */
package com.velrirel.camp.filechooser;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrirel.camp.ContactList;
import com.velrirel.util.ConstantVariables;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Browses external storage. A folder opens, a file is taken as the contact list: its path goes to
 * ConstantVariables.fileAddress and ContactList reads it.
 */
public class FileChooser extends ListActivity {

	private static final String PARENT = "..";
	private File currentDir;
	/**
	 * Kept in step with the adapter rows by fill; position N in the list is files.get(N).
	 */
	private ArrayList<File> files = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fill(Environment.getExternalStorageDirectory());
	}

	private void fill(File dir) {
		currentDir = dir;
		setTitle(dir.getAbsolutePath());
		files.clear();
		ArrayList<String> names = new ArrayList<String>();
		// The storage root can have a parent too, but a top-level folder has none. When there is a
		// parent, ".." takes position 0 and shifts every entry by one.
		if (dir.getParentFile() != null) {
			files.add(dir.getParentFile());
			names.add(PARENT);
		}
		File[] list = dir.listFiles();
		// listFiles gives null for an unreadable folder or an I/O error; only the ".." row is then
		// shown.
		if (list != null) {
			// File sorts by its path, so within one folder entries come in name order, with
			// folders and files mixed.
			Arrays.sort(list);
			for (File f : list) {
				files.add(f);
				names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File f = files.get(position);
		if (f.isDirectory()) {
			fill(f);
		} else {
			// The intent carries no extra; the chosen path reaches ContactList only through this
			// static field, so it must be set first.
			ConstantVariables.fileAddress = f.getAbsolutePath();
			startActivity(new Intent(getApplicationContext(), ContactList.class));
			// Closing the chooser means Back from ContactList skips it.
			finish();
		}
	}
}
