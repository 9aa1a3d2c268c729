/*
 * Declares the app's Room database: four entity tables at schema version 1 and one DAO per table.
 * Room generates the abstract DAO getters, while the unlocked-level DAO is built here once and
 * then reused.
 */
package com.raltarix.pea.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.raltarix.pea.database.dao.IsFirstStartDao;
import com.raltarix.pea.database.dao.LevelThreeDao;
import com.raltarix.pea.database.dao.QuestionDao;
import com.raltarix.pea.database.dao.UnlockedLevelDao;
import com.raltarix.pea.database.dao.UnlockedLevelDao_Impl;
import com.raltarix.pea.database.entities.IsFirstStart;
import com.raltarix.pea.database.entities.LevelThree;
import com.raltarix.pea.database.entities.Question;
import com.raltarix.pea.database.entities.UnlockedLevel;

/**
 * Any change to an entity needs a higher version and a migration, or Room refuses to open a
 * database created with this schema.
 */
@Database(entities = {UnlockedLevel.class, LevelThree.class, Question.class, IsFirstStart.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private UnlockedLevelDao unlockedLevelDao;

    /**
     * Not abstract: UnlockedLevelDao_Impl is checked in, so room-compiler must not generate it.
     */
    public UnlockedLevelDao unlockedLevelDao() {
        if (unlockedLevelDao == null) {
            // Built on the first call, then cached in the field.
            unlockedLevelDao = new UnlockedLevelDao_Impl(this);
        }
        return unlockedLevelDao;
    }

    public abstract LevelThreeDao levelThreeDao();

    public abstract QuestionDao questionDao();

    public abstract IsFirstStartDao isFirstStartDao();
}
