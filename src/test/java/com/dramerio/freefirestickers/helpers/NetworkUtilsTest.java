/*
 * Drives NetworkUtils' three connectivity checks through a shadowed ConnectivityManager whose
 * active network info each test sets.
 */
package com.dramerio.freefirestickers.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowConnectivityManager connectivity =
            shadowOf(context.getSystemService(ConnectivityManager.class));

    /**
     * The three checks must give the same answer for each state set.
     */
    private void assertAllNames(boolean expected) {
        assertEquals(expected, NetworkUtils.isNetworkAvailable(context));
        assertEquals(expected, NetworkUtils.isOnline(context));
        assertEquals(expected, NetworkUtils.isConnected(context));
    }

    @Test
    public void connectedNetwork() {
        // A Wi-Fi network marked available and in the connected state.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertAllNames(true);
    }

    @Test
    public void noNetworkOrNotConnected() {
        // No active network info at all means no network.
        connectivity.setActiveNetworkInfo(null);
        assertAllNames(false);
        // Network info that exists but is disconnected must also count as unavailable; only
        // isNetworkAvailable is checked for this case.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtils.isNetworkAvailable(context));
    }
}
