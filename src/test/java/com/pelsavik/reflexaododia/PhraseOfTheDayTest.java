/*
 * Checks how a date maps to a phrase: the main screen's phrase must exist in the frases table with
 * the author shown, a time before ten in the morning counts as the previous day, and lookups must
 * succeed even for an extreme device id.
 */
package com.pelsavik.reflexaododia;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import com.pelsavik.reflexaododia.basicas.FraseDia;
import com.pelsavik.reflexaododia.dados.Database;
import com.pelsavik.reflexaododia.telas.ReflexaoActivity;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PhraseOfTheDayTest extends AppTest {

    @Test
    public void mainScreenShowsAPhraseOfTheAssetWithItsAuthor() {
        ReflexaoActivity activity = startMain();
        String shown = text(activity, R.id.frase);
        String author = text(activity, R.id.autor);

        assertTrue(shown, shown.startsWith("\"") && shown.endsWith("\""));
        SQLiteDatabase db = Database.getDatabase(app).getReadableDatabase();
        // The quotes the screen adds are stripped, so the query matches the phrase as stored.
        Cursor cursor = db.rawQuery(
                "select autor from frases where frase = ?", new String[]{shown.substring(1, shown.length() - 1)});
        assertTrue(cursor.moveToFirst());
        assertEquals(cursor.getString(0), author);
        cursor.close();
        db.close();
    }

    @Test
    public void beforeTenTheDayBeforeIsShownAndADateKeepsItsPhrase() {
        // 9:00 on March 1 is before ten, so it must give February 29, the last day of February in
        // the leap year 2016.
        FraseDia firstOfMarchEarly = FraseDia.getFrase(app, new GregorianCalendar(2016, Calendar.MARCH, 1, 9, 0));
        FraseDia lastOfFebruary = FraseDia.getFrase(app, new GregorianCalendar(2016, Calendar.FEBRUARY, 29, 10, 0));
        FraseDia firstOfMarch = FraseDia.getFrase(app, new GregorianCalendar(2016, Calendar.MARCH, 1, 10, 0));

        assertEquals(29, firstOfMarchEarly.getDia().get(Calendar.DAY_OF_MONTH));
        assertEquals(lastOfFebruary.getFrase(), firstOfMarchEarly.getFrase());
        // From ten onward the phrase stays the same for the rest of the day, here at 10:00 and at
        // 23:59.
        assertEquals(firstOfMarch.getFrase(), FraseDia.getFrase(app, new GregorianCalendar(2016, Calendar.MARCH, 1, 23, 59)).getFrase());
    }

    @Test
    public void everyDateFindsAPhraseWhateverTheDeviceId() {
        // This id's hashCode is Integer.MIN_VALUE.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "polygenelubricants");
        // getDeviceID masks the hash with Integer.MAX_VALUE, so Integer.MIN_VALUE becomes 0; the
        // loop then tries 231 consecutive days, passing clones so the counter itself is never
        // handed to the lookup.
        Calendar day = new GregorianCalendar(2016, Calendar.JANUARY, 1, 12, 0);
        for (int i = 0; i < 231; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            assertNotNull(FraseDia.getFrase(app, (Calendar) day.clone()));
        }
    }
}
