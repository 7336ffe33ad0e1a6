package com.zenbebex.emage.activity.init;

import static org.junit.Assert.assertTrue;

import com.zenbebex.emage.A;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.signin.SigninActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start: the launcher opens sign-in without a stored member, the main screen with one. */
public class InitActivityTest extends AppTest {
	@Test
	public void startOpensSigninOrMain() {
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		assertTrue(init.isFinishing());
		System.out.println("opened " + next(init, SigninActivity.class).getClass().getSimpleName());

		A.c.setMemberId("M0001");
		init = Robolectric.buildActivity(InitActivity.class).setup().get();
		MainActivity main = next(init, MainActivity.class);
		System.out.println("opened " + main.getClass().getSimpleName());
	}
}
