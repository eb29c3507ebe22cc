/*
 * Serves one phrase per day from a SQLite database bundled as an app asset, and keeps favorite
 * flags for the phrases already shown. A day is keyed by a yyyy-MM-dd string in the fraseDia
 * table. getFrase first looks that key up. If there is no row, it derives a phrase id from the
 * date and device id, reads that phrase from frases and inserts a fraseDia row, so the same day
 * returns the same phrase afterwards. updateFavorite and getFavoritas read and write the favorite
 * flag on those rows. Callers get the shared instance through getDatabase, and each query method
 * opens and closes its own connection.
 */
package com.pelsavik.reflexaododia.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelsavik.reflexaododia.ReflexaoAplication;
import com.pelsavik.reflexaododia.basicas.FraseDia;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class Database extends SQLiteAssetHelper {

    private static final String DB_NAME = "data.sqlite";
    private static final int DB_Version = 1;

    /**
     * Process-wide singleton, created on the first getDatabase call that gets a non-null context.
     */
    private static Database instance;
    /**
     * Replaced by every getDatabase call with a non-null context, even after the instance exists.
     */
    private static Context context;

    /**
     * Every date key written or parsed here goes through this one pattern, so stored keys and
     * lookups must agree on it.
     */
    private DateFormat dateFormat;

    public Database(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // Locale.US keeps the digits of the date keys ASCII whatever the device locale, so keys
        // match the rows already stored.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    /**
     * A null context only returns the current instance, which is still null if no earlier call
     * created it.
     */
    public static Database getDatabase(Context contextParam){
        if(contextParam!= null) {
            context = contextParam;
            if(instance == null){
                instance = new Database(context,DB_NAME,null,DB_Version);
                // Opening once right after construction makes the asset helper set up the database
                // file immediately, not on the first query.
                SQLiteDatabase db = instance.getReadableDatabase();
                db.close();
            }
        }
        return instance;
    }

    public void updateFavorite(FraseDia fraseDia){
        SQLiteDatabase db = this.getWritableDatabase();
        // The row is matched by the phrase's own day, so only a day that getFrase has already
        // recorded can be updated, and a missing day changes nothing.
        String time = dateFormat.format(fraseDia.getDia().getTime()) ;
        ContentValues values = new ContentValues();

        // The boolean is stored as a SQLite integer, which is why readers test isFavorita with >
        // 0.
        values.put("isFavorita",fraseDia.isFavorite());
        db.update("fraseDia",values,"time = '"+time+"'",null);
        db.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Uses the current time, so the hour rule below decides whether today or yesterday is shown.
     */
    public FraseDia getFrase(){
        return getFrase(Calendar.getInstance());
    }

    /**
     * The passed calendar is modified in place, since its day may be moved back, and that same
     * object is stored in the returned FraseDia.
     */
    public FraseDia getFrase(Calendar calendar){
        FraseDia frase = null;
        SQLiteDatabase db = this.getWritableDatabase();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Before 10 o'clock the previous day's phrase is still shown
        if(calendar.get(Calendar.HOUR_OF_DAY) < 10){
            day--;
        }
        // Calendar is lenient by default, so day 0 after the decrement on the 1st rolls over to
        // the last day of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH,day);
        String time = dateFormat.format(calendar.getTime());
        // Joins the day's fraseDia row to its phrase text, and gets no row if this day has never
        // been served.
        Cursor cursor = db.rawQuery("select F.id, F.autor, F.frase , D.isfavorita from fraseDia D , frases F where time == '"+time+"' and D.id_frase = F.id" , null);
        if(cursor.moveToFirst()){
            frase = new FraseDia(cursor.getInt(0),cursor.getString(1),cursor.getString(2),calendar,cursor.getInt(3)>0);
        }
        cursor.close();

        if(frase == null) {
            // Pick a phrase id from the date and device id
            int hash = (int) ((year * 4261L + month * 6007L + day * 9973L + ReflexaoAplication.getDeviceID()) % 231L) + 1;
            Log.v("hash", "" + hash);
            cursor = db.rawQuery("select id, autor, frase from frases where id == " + hash + " ", null);
            if (cursor.moveToFirst()) {
                frase = new FraseDia(cursor.getInt(0), cursor.getString(1), cursor.getString(2), calendar, false);
                Log.v("hash", frase.getAutor() + " " + frase.getFrase());
            }
            cursor.close();
            // Records the chosen id under this day's key even if the lookup above found no phrase,
            // so later calls take the join path for this day.
            ContentValues values = new ContentValues();
            values.put("id_frase", hash);
            values.put("time", time);
            values.put("isFavorita",false);
            db.insert("fraseDia", null, values);
        }

        db.close();
        return frase;
    }

    public List<FraseDia> getFavoritas(){
        SQLiteDatabase database = this.getReadableDatabase();
        List<FraseDia> frases = new LinkedList<>();
        // Only rows with a favorite flag are joined, and they are returned newest day first.
        Cursor cursor =  database.rawQuery("select F.id, F.autor, F.frase,FF.time , FF.isFavorita from frases F, fraseDia FF where F.id=FF.id_frase and FF.isFavorita > 0 ORDER BY FF.time  DESC",null);
        try {
            if(cursor.moveToFirst()){
                do {
                    String time = cursor.getString(3);
                    Log.v("time",time);
                    Date date = dateFormat.parse(time);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Hour 10 keeps the stored date when this calendar is later passed to
                    // getFrase, whose before-10 rule would otherwise step back one day.
                    calendar.set(Calendar.HOUR_OF_DAY,10);
                    FraseDia frase = new FraseDia(cursor.getInt(0),cursor.getString(1),cursor.getString(2),calendar,cursor.getInt(3)>0);
                    Log.v("hash",frase.getAutor()+" "+frase.getFrase());
                    frases.add(frase);
                } while (cursor.moveToNext());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cursor.close();
        database.close();
        return frases;
    }

}
