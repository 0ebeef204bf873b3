package com.velrirel.camp;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.velrirel.util.CampStatus;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends CampTestBase {

	@Test
	public void openingTheAppShowsEachCampaignOnTheDashboard() {
		campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001", "5550002");
		campaign("Summer", CampStatus.PAUSED_CAMP, "hi", "5550003");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		ListView all = (ListView) home.findViewById(R.id.allCampList);
		assertEquals(2, all.getAdapter().getCount());
		all.measure(0, 0);
		all.layout(0, 0, 480, 800);
		TextView paused = (TextView) all.getAdapter().getView(1, null, all).findViewById(R.id.arrow);
		assertEquals(3, ((ListView) home.findViewById(R.id.left_drawer)).getAdapter().getCount());
	}
}
