/*
 * Base for the Robolectric tests: before each test it takes the running application and clears
 * Database's private static instance field by reflection, so whatever object an earlier test left
 * there is dropped. Subclasses use its helpers to set the full-version preference, start the main
 * screen, read the next started intent and read a TextView's text.
 */
package com.pelsavik.reflexaododia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelsavik.reflexaododia.dados.Database;
import com.pelsavik.reflexaododia.telas.ReflexaoActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Runs each test on a fresh copy of the bundled database, with the app's real application. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void freshDatabase() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = Database.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected void setFullVersion(boolean fullVersion) {
        // commit() writes at once rather than in the background as apply() does, so an activity
        // started on the next line already reads the new value.
        app.getSharedPreferences("com.reflexaododia", Context.MODE_PRIVATE).edit().putBoolean("freeToUse", fullVersion).commit();
    }

    protected ReflexaoActivity startMain() {
        return Robolectric.buildActivity(ReflexaoActivity.class).setup().get();
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected String text(View parent, int id) {
        // Runs the pending main-looper tasks first, so text set by posted work, such as a
        // snackbar's message, is already in the view when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
