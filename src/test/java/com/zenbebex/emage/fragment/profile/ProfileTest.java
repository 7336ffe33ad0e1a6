package com.zenbebex.emage.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zenbebex.emage.A;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.main.MainLayout;
import com.zenbebex.emage.fragment.member.MemberFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21: the profile screen, opened through MainActivity.wantTo, shows, edits and sends the profile. */
public class ProfileTest extends AppTest {
	ActivityController<MainActivity> controller;

	Fragment shown() {
		return controller.get().getSupportFragmentManager().findFragmentById(MainLayout.FRAGMENT_ID);
	}

	/** Opens the member screen (which loads the member data), then the profile screen as wantTo does. */
	ProfileLayout openProfile() {
		menu(controller.get(), 4);
		waitUntil(() -> A.memberApiData != null && shown() instanceof MemberFragment
				&& shows(shown().getView(), "demo@example.com"));
		controller.pause();
		MainActivity.wantTo = new ProfileFragment();
		controller.resume();
		waitUntil(() -> shown() instanceof ProfileFragment && ((ProfileFragment) shown()).layout != null);
		return ((ProfileFragment) shown()).layout;
	}

	@Test
	public void profileScreenShowsEditsSendsAndReturnsToMember() {
		A.c.setMemberId("U0001");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		A.memberApiData = null;
		ProfileLayout form = openProfile();
		// no profile yet: the form opens editable, with the tip about the reward
		assertTrue(form.submitButton.isShown());
		assertTrue(form.tipText.isShown());
		form.jobSpinner.setSelection(3);
		form.sexSpinner.setSelection(1);
		form.submitButton.performClick();
		assertEquals("請選擇生日", ShadowToast.getTextOfLatestToast());
		form.birthText.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(form::hasBirth);
		String birth = form.birthText.getText().toString();
		form.submitButton.performClick();
		waitUntil(() -> shown() instanceof MemberFragment);

		form = openProfile();
		// the stored profile, read-only until the edit icon is tapped
		assertFalse(form.jobSpinner.isEnabled());
		assertEquals(birth, form.birthText.getText().toString());
		assertEquals(A.jobs[3], form.jobSpinner.getSelectedItem());
		assertEquals(1, form.sexSpinner.getSelectedItemPosition());
		assertEquals(View.GONE, form.tipText.getVisibility());
		form.editButton.performClick();
		assertTrue(form.jobSpinner.isEnabled());
		form.jobSpinner.setSelection(5);
		form.submitButton.performClick();
		waitUntil(() -> shown() instanceof MemberFragment);
		assertEquals(A.jobs[5], openProfile().jobSpinner.getSelectedItem());
	}
}
