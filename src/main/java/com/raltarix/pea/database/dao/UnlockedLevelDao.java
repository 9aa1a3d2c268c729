/*
 * Declares the operations on level lock rows: insert, update, delete one or all, list, and fetch
 * by id. AppDatabase answers it with UnlockedLevelDao_Impl, so calls run that class's code.
 */
package com.raltarix.pea.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.raltarix.pea.database.entities.UnlockedLevel;

import java.util.List;

@Dao
public interface UnlockedLevelDao {

    @Insert
    void insert(UnlockedLevel level);

    @Delete
    void delete(UnlockedLevel level);

    @Update
    void update(UnlockedLevel level);

    @Query("DELETE FROM unlockedlevel")
    void deleteAll();

    @Query("SELECT * FROM unlockedlevel")
    List<UnlockedLevel> getAll();

    @Query("SELECT * FROM unlockedlevel WHERE id = :id")
    UnlockedLevel getById(long id);
}
