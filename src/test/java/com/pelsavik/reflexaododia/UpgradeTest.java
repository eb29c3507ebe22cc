/*
 * Reaches the upgrade screen's buy button from the main screen's remove-ads button, once with the
 * SKU unpaid and once bought, and checks the toast, the freeToUse preference and what the main
 * screen unlocks afterwards. InAppBilling keeps bought SKUs in a static set, so the After method
 * clears this SKU and one test's purchase cannot carry over to the next.
 */
package com.pelsavik.reflexaododia;

import android.content.Context;
import android.view.View;

import com.android.vending.billing.InAppBilling;
import com.pelsavik.reflexaododia.basicas.FraseDia;
import com.pelsavik.reflexaododia.telas.ReflexaoActivity;
import com.pelsavik.reflexaododia.telas.VersaoCompletaActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UpgradeTest extends AppTest {

    @After
    public void unpaid() {
        InAppBilling.setBoughtForTest(VersaoCompletaActivity.SKU, false);
    }

    /**
     * Follows the user's path: the remove-ads click yields the intent that builds the upgrade
     * screen, whose buy button is then pressed.
     */
    private VersaoCompletaActivity openUpgradeFrom(ReflexaoActivity main) {
        main.findViewById(R.id.remover_anuncio).performClick();
        VersaoCompletaActivity upgrade = Robolectric.buildActivity(VersaoCompletaActivity.class, nextStarted(main)).setup().get();
        upgrade.findViewById(R.id.comprar).performClick();
        return upgrade;
    }

    @Test
    public void anUnpaidPurchaseSaysSoAndStoresNothing() {
        VersaoCompletaActivity upgrade = openUpgradeFrom(startMain());

        assertEquals(app.getString(R.string.compra_nao_concluida), ShadowToast.getTextOfLatestToast());
        // The screen stays open, and the preference key is not even created, so the main screen
        // still treats the user as free.
        assertFalse(upgrade.isFinishing());
        assertFalse(app.getSharedPreferences("com.reflexaododia", Context.MODE_PRIVATE).contains("freeToUse"));
    }

    @Test
    public void aBoughtSkuUnlocksTheFullVersion() {
        InAppBilling.setBoughtForTest(VersaoCompletaActivity.SKU, true);
        ActivityController<ReflexaoActivity> main = Robolectric.buildActivity(ReflexaoActivity.class).setup();
        // The main screen is paused first so that the later resume is where it picks up the
        // preference the purchase just wrote.
        main.pause();
        VersaoCompletaActivity upgrade = openUpgradeFrom(main.get());
        assertTrue(upgrade.isFinishing());

        main.resume();
        assertEquals(View.GONE, main.get().findViewById(R.id.remover_anuncio).getVisibility());
        main.get().findViewById(R.id.favorito).performClick();
        assertEquals(1, FraseDia.getFavoritas(app).size());
        // Favouriting now stores the phrase instead of opening the upgrade screen, so no activity
        // was started.
        assertNull(nextStarted(main.get()));
        assertNull(startMain().findViewById(R.id.view_anuncio));
    }
}
