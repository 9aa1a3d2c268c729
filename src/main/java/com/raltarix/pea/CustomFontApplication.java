/*
 * Builds the process-wide state at start-up: a static handle to itself for code that has no
 * Context, the Room database that getDatabase returns, the font cache and the preference store.
 */
package com.raltarix.pea;

import android.app.Application;

import androidx.room.Room;

import com.raltarix.pea.database.AppDatabase;
import com.raltarix.pea.utils.Memory;
import com.raltarix.pea.utils.font.FontCache;

public class CustomFontApplication extends Application {

    public static CustomFontApplication instance;

    private AppDatabase database;

    public static CustomFontApplication getInstance() {
        return instance;
    }

    public AppDatabase getDatabase() {
        return database;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        // Every screen queries on the main thread.
        database = Room.databaseBuilder(this, AppDatabase.class, "pea-database")
                .allowMainThreadQueries()
                .build();
        FontCache.Companion.init(this, "fonts");
        Memory.INSTANCE.init(this);
    }
}
