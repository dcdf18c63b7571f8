/*
 * Tests the joined-teams list against the stub server. There, a teams row names its owner (u_id)
 * and a teammembers row puts a uid in a team. The first test puts fan 2001 in star 1001's team 71
 * and in 2001's own team 72. It opens 2001's list, clicks avatar, name and quit button on rows
 * built from the adapter, confirms the dialog, then opens the star's list. The second seeds 13
 * memberships to check that a short second page ends loading more.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * The fan teams a user has joined (JoinTeamActivity) against the stub server: the list, the owner's
 * home page (not for one's own team), quitting a team after the confirm dialog; a short last page
 * ends loading more.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinTeamTest {

	@Test
	public void listOpensOwnersHomeAndQuitsAfterConfirming() {
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}],"
				+ "\"teams\":[{\"fsid\":\"71\",\"u_id\":\"1001\"},{\"fsid\":\"72\",\"u_id\":\"2001\"}],"
				+ "\"teammembers\":[{\"id\":\"81\",\"fsid\":\"71\",\"uid\":\"2001\",\"cctimes\":\"1700000000\"},"
				+ "{\"id\":\"82\",\"fsid\":\"72\",\"uid\":\"2001\",\"cctimes\":\"1700000000\"},"
				+ "{\"id\":\"83\",\"fsid\":\"72\",\"uid\":\"1001\",\"cctimes\":\"1700000000\"}]}");
		Screens.loginAs("2001");
		JoinTeamActivity teams = (JoinTeamActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
				JoinTeamActivity.class).putExtra("yuid", "2001"));
		assertTrue(Screens.waitFor(() -> teams.joinTeams.size() == 2, 10000));
		// Both memberships share a cctimes value, and team 72 is listed first.
		assertEquals("72", teams.joinTeams.get(0).getFsid());

		// one's own team opens nothing; the star's opens his home page
		row(teams, 0).findViewById(R.id.centre_item_avatar).performClick();
		// Row 0 is team 72, owned by 2001 himself, so tapping its avatar starts nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		row(teams, 1).findViewById(R.id.centre_item_name).performClick();
		// Row 1 is the star's team 71; its name opens ActorHomeActivity with yuid 1001.
		assertEquals("1001", Screens.nextStarted(ActorHomeActivity.class, 1000).getStringExtra("yuid"));

		row(teams, 1).findViewById(R.id.centre_item_button).performClick();
		// The quit button only asks first; nothing is sent until the positive button is pressed.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您确定退出该粉丝团", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Quitting drops team 71 from the list; 72 remains.
		assertTrue(Screens.waitFor(() -> teams.joinTeams.size() == 1, 10000));
		assertEquals("72", teams.joinTeams.get(0).getFsid());
		// Three memberships were seeded and one removed (81), leaving two on the server.
		assertEquals(2, JSON.parseArray(StubServer.call("dump", "teammembers")).size());

		// someone else's list has no quit button
		JoinTeamActivity others = (JoinTeamActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
				JoinTeamActivity.class).putExtra("yuid", "1001"));
		// The star belongs only to team 72, through membership 83.
		assertTrue(Screens.waitFor(() -> others.joinTeams.size() == 1, 10000));
		// Viewing someone else's list, even as a logged-in user, hides the quit button.
		assertEquals(View.GONE, row(others, 0).findViewById(R.id.centre_item_button).getVisibility());
	}

	@Test
	public void aShortSecondPageEndsLoadingMore() {
		StringBuilder teams = new StringBuilder(), members = new StringBuilder();
		// Teams 70..82, all owned by the star, each get a membership 80..92 for fan 2001.
		for (int i = 0; i < 13; i++) {
			teams.append(i > 0 ? "," : "").append("{\"fsid\":\"").append(70 + i).append("\",\"u_id\":\"1001\"}");
			members.append(i > 0 ? "," : "").append("{\"id\":\"").append(80 + i).append("\",\"fsid\":\"").append(70 + i)
					.append("\",\"uid\":\"2001\",\"cctimes\":\"1700000000\"}");
		}
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\"},\"users\":[{\"uid\":\"2001\"}],"
				+ "\"teams\":[" + teams + "],\"teammembers\":[" + members + "]}");
		Screens.loginAs("2001");
		JoinTeamActivity list = (JoinTeamActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
				JoinTeamActivity.class).putExtra("yuid", "2001"));
		// The first page holds 10 of the 13 teams; onLoadMore fetches the remaining 3.
		assertTrue(Screens.waitFor(() -> list.joinTeams.size() == 10, 10000));
		list.onLoadMore();
		assertTrue(Screens.waitFor(() -> list.joinTeams.size() == 13, 10000));
		// After the 3-row page the footer is expected not to request another Team/getlist page.
		assertFalse(Screens.footerAsksForPage(list.listView, 13, "Team/getlist", 3));
	}

	/**
	 * A fresh row from the adapter, so its click listeners can be fired without the list laying it
	 * out.
	 */
	private static View row(JoinTeamActivity teams, int position) {
		return teams.adapter.getView(position, null, teams.listView);
	}
}
