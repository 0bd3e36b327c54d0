/*
 * Checks that the nearby-members screen needs location permission. Launched without the
 * fine-location grant, it toasts a warning; once Robolectric grants the permission, a fresh launch
 * shows no toast.
 */
package com.zalrira.snail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.dq.itopic.activity.MineNearMemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MiscTest {

  @Test
  public void nearMembersAsksForLocationAndWarnsOnlyWithoutIt() {
    AppDriver.launch(MineNearMemberActivity.class, new Intent());
    assertEquals("请授予定位权限，否则无法查看附近的人", AppDriver.lastToast());

    // Cleared so the earlier warning cannot make the null check below fail.
    ShadowToast.reset();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    AppDriver.launch(MineNearMemberActivity.class, new Intent());
    assertNull(AppDriver.lastToast());
  }
}
