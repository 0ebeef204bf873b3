package com.velrirel.camp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.velrirel.camp.DashBoard;
import com.velrirel.camp.FinishedCamp;
import com.velrirel.camp.NewCamp;
import com.velrirel.camp.PausedCamp;
import com.velrirel.camp.RunningCamp;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
	int NumbOfTabs; 	
	public static int camp;

	public ViewPagerAdapter(FragmentManager fm,CharSequence mTitles[], int mNumbOfTabsumb) {
		super(fm);
		this.Titles = mTitles;
		this.NumbOfTabs = mNumbOfTabsumb;

	}

	//This method return the fragment for the every position in the View Pager
	@Override
	public Fragment getItem(int position) {
		// Tab order is 0 DashBoard, 1 NewCamp, 2 RunningCamp, 3 PausedCamp, and any other position
		// FinishedCamp. Each call builds a new fragment.
		if(position == 0) 
		{
			Log.v("myTag","viewpager 0");
			return new DashBoard();
		}
		else if(position==1)
		{
			Log.v("myTag","viewpager 1");
			return new NewCamp();
		} else if (position==2)
		{
			Log.v("myTag","viewpager 2");
			return new RunningCamp(); 
		} else if (position==3)
		{
			Log.v("myTag","viewpager 3");
			return new PausedCamp(); 
		}
		else 
		{
			Log.v("myTag","viewpager 4");
			return new FinishedCamp(); 	
		} 
	}

	//This method return the titles for the Tabs in the Tab Strip

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles needs at least getCount() entries, or this throws ArrayIndexOutOfBoundsException.
		return Titles[position];
	}

	//This method return the Number of tabs for the tabs Strip

	@Override
	public int getCount() {
		// The count comes from the constructor. More than five tabs would repeat FinishedCamp.
		return NumbOfTabs;
	}
}
