/*
 * A fragment whose view is a ViewPager. The pager adapter gets the Titles array and its length, so
 * the page order and page count both follow Titles.
 */
package com.velrirel.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrirel.camp.R;
import com.velrirel.camp.adapter.ViewPagerAdapter;

/**
 * Shows the campaign pages (dashboard, new, running, paused, finished) side by side.
 */
public class MyPager extends Fragment {

	/**
	 * Index 0 Dashboard through 4 Finished; a title added here adds a page.
	 */
	CharSequence Titles[] = { "Dashboard", "New", "Running", "Paused", "Finished" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.pager, container, false);
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		// Uses the child manager because the pages are fragments nested inside this one.
		pager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), Titles, Titles.length));
		return view;
	}
}
