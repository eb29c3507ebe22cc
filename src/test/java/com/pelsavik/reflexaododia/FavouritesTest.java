/*
 * Checks the favourites flow end to end: the checkbox on the main screen stores and removes the
 * day's phrase for full-version users, free users are sent to the upgrade screen instead, and the
 * favourites list orders entries newest first and reopens a chosen day. Each test drives real
 * activities under Robolectric and confirms results both on screen and through
 * FraseDia.getFavoritas.
 */
package com.pelsavik.reflexaododia;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.pelsavik.reflexaododia.basicas.FraseDia;
import com.pelsavik.reflexaododia.telas.FavoritosActivity;
import com.pelsavik.reflexaododia.telas.ReflexaoActivity;
import com.pelsavik.reflexaododia.telas.VersaoCompletaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavouritesTest extends AppTest {

    @Test
    public void checkingStoresTheDaysPhraseAndUncheckingRemovesIt() {
        // Without this the checkbox opens the upgrade screen instead of storing anything, as the
        // next test shows.
        setFullVersion(true);
        ReflexaoActivity activity = startMain();
        String shown = text(activity, R.id.frase);

        activity.findViewById(R.id.favorito).performClick();
        List<FraseDia> favoritas = FraseDia.getFavoritas(app);
        assertEquals(1, favoritas.size());
        // The screen shows the phrase in quotes, so the stored text is wrapped the same way before
        // the comparison.
        assertEquals(shown, "\"" + favoritas.get(0).getFrase() + "\"");
        assertEquals(app.getString(R.string.frase_adicionada), text(activity, android.support.design.R.id.snackbar_text));

        activity.findViewById(R.id.favorito).performClick();
        assertTrue(FraseDia.getFavoritas(app).isEmpty());
        assertEquals(app.getString(R.string.frase_removida), text(activity, android.support.design.R.id.snackbar_text));
    }

    @Test
    public void freeUsersAreSentToTheUpgradeScreenFromBothButtons() {
        // There is no setFullVersion call here, so the freeToUse preference is absent and the user
        // counts as free.
        ReflexaoActivity activity = startMain();
        activity.findViewById(R.id.favorito).performClick();
        assertEquals(VersaoCompletaActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(FraseDia.getFavoritas(app).isEmpty());

        activity.findViewById(R.id.button).performClick();
        assertEquals(VersaoCompletaActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void theListShowsFavouritesNewestFirstAndReopensThem() {
        setFullVersion(true);
        // Noon keeps both dates clear of the before-ten rule, under which an earlier hour would
        // give the previous day's phrase.
        FraseDia older = FraseDia.getFrase(app, new GregorianCalendar(2016, Calendar.MAY, 3, 12, 0));
        FraseDia newer = FraseDia.getFrase(app, new GregorianCalendar(2016, Calendar.JUNE, 8, 12, 0));
        // If both dates had the same phrase, the ordering checks below would pass whichever way
        // the rows were sorted.
        assertNotEquals(older.getFrase(), newer.getFrase());
        older.makeFavorita(app);
        newer.makeFavorita(app);

        ReflexaoActivity main = startMain();
        main.findViewById(R.id.button).performClick();
        // The list is built from the intent the main screen's button sent, so the test follows the
        // same navigation a user does.
        ActivityController<FavoritosActivity> list = Robolectric.buildActivity(FavoritosActivity.class, nextStarted(main)).setup();
        RecyclerView rows = (RecyclerView) list.get().findViewById(R.id.recycler_view);
        // Rows run newest first: the June 8 phrase is row 0 and the May 3 phrase is row 1, though
        // May 3 was favourited first.
        assertEquals(2, rows.getChildCount());
        assertEquals("\"" + newer.getFrase() + "\"", text(rows.getChildAt(0), R.id.frase));
        assertEquals(newer.getAutor(), text(rows.getChildAt(0), R.id.autor));
        assertEquals("\"" + older.getFrase() + "\"", text(rows.getChildAt(1), R.id.frase));

        rows.getChildAt(0).performClick();
        Intent reopen = nextStarted(list.get());
        assertEquals(ReflexaoActivity.class.getName(), reopen.getComponent().getClassName());
        // The intent carries the chosen Calendar, so the reopened screen shows that date's phrase
        // rather than today's.
        assertEquals(8, ((Calendar) reopen.getSerializableExtra(ReflexaoActivity.EXTRA_FRASE)).get(Calendar.DAY_OF_MONTH));
        // The list is moved to the background as it would be under another screen, so it can be
        // brought back with restart below.
        list.pause().stop();

        ReflexaoActivity day = Robolectric.buildActivity(ReflexaoActivity.class, reopen).setup().get();
        assertEquals("\"" + newer.getFrase() + "\"", text(day, R.id.frase));
        assertTrue(((CheckBox) day.findViewById(R.id.favorito)).isChecked());
        // A reopened past day hides the favourites and remove-ads buttons and offers an up arrow
        // in the action bar instead.
        assertEquals(View.GONE, day.findViewById(R.id.button).getVisibility());
        assertEquals(View.GONE, day.findViewById(R.id.remover_anuncio).getVisibility());
        assertTrue((day.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Unchecking removes the newer phrase, so once the list is resumed it must hold only the
        // older one.
        day.findViewById(R.id.favorito).performClick();
        day.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(day.isFinishing());
        // Coming back must reload the list; the looper idle lets the posted layout work finish
        // before the rows are counted.
        list.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getChildCount());
        assertEquals("\"" + older.getFrase() + "\"", text(rows.getChildAt(0), R.id.frase));
    }
}
