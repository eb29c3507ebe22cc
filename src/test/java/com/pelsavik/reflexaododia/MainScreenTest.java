/*
 * Covers the rest of the main screen: sharing through a chooser, ads for free users only,
 * analytics screen views from both screens, back-key and toolbar behaviour, and the billing
 * helpers. The ad and analytics checks search Robolectric's captured log messages for those
 * libraries' lines.
 */
package com.pelsavik.reflexaododia;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.pelsavik.reflexaododia.telas.FavoritosActivity;
import com.pelsavik.reflexaododia.telas.ReflexaoActivity;
import com.pelsavik.reflexaododia.telas.VersaoCompletaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    @Test
    public void shareSendsThePhraseAuthorAndAppThroughAChooser() {
        ReflexaoActivity activity = startMain();
        activity.findViewById(R.id.compartilhar).performClick();

        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.compartilhar_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the quoted phrase, then the author, then a fixed credit line, joined
        // by newlines.
        assertEquals(text(activity, R.id.frase) + "\n" + text(activity, R.id.autor) + "\n(via Reflexão do Dia - http://goo.gl/ijC5bh)", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void freeUsersGetAnAdRequestAndTheFullVersionHasNoBanner() {
        startMain();
        // A free user's ad load is detected only through this log line.
        assertTrue(logged("Starting ad request."));

        setFullVersion(true);
        // The full-version layout has no view_anuncio at all, so findViewById returns null rather
        // than a hidden view.
        assertNull(startMain().findViewById(R.id.view_anuncio));
    }

    @Test
    public void bothScreensSendAScreenView() throws InterruptedException {
        // Both permissions are granted so analytics may dispatch; in dry-run mode each hit is
        // logged as would-have-sent instead of going out.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        GoogleAnalytics.getInstance(app).setDryRun(true);
        startMain();
        Robolectric.buildActivity(FavoritosActivity.class).setup();

        assertTrue(waitForLog("cd=Tela Reflexão"));
        assertTrue(waitForLog("cd=Tela Favoritos"));
    }

    /**
     * Polls the log up to 100 times with 100 ms sleeps between tries, so it waits about ten
     * seconds at most for the hit to appear.
     */
    private boolean waitForLog(String screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (logged("Would have sent hit", "t=screenview", screen)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /**
     * True only when a single log message contains every part; parts spread over different
     * messages do not count.
     */
    private static boolean logged(String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void backKeyFinishesAndTheLayoutToolbarIsTheActionBar() {
        ReflexaoActivity activity = startMain();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        VersaoCompletaActivity upgrade = Robolectric.buildActivity(VersaoCompletaActivity.class).setup().get();
        assertNotNull(upgrade.getSupportActionBar());
    }

    @Test
    public void billingHelpersGiveAPayloadAndTheSku() {
        ReflexaoActivity activity = startMain();
        // The payload must be exactly 16 characters, each a letter, a digit or one of # / + = -.
        assertTrue(activity.developerPayloadGenerator().matches("[0-9a-zA-Z#/+=-]{16}"));
        assertEquals(Collections.singletonList("subscribed.version"), activity.queryAvailableItemsToPurchase());
    }
}
