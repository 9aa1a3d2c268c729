/*
 * Room access to the IsFirstStart table: read every row, or add one.
 */
package com.raltarix.pea.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.raltarix.pea.database.entities.IsFirstStart;

import java.util.List;

@Dao
public interface IsFirstStartDao {

    @Query("SELECT * FROM IsFirstStart")
    List<IsFirstStart> getAll();

    /**
     * Inserting an id that already exists throws, because the default conflict rule is abort.
     */
    @Insert
    void insert(IsFirstStart isFirstStart);
}
