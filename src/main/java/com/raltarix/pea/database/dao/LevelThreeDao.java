/*
 * Room queries on the LevelThree table: list, look up and insert rows, overwrite one row's reached
 * time, and pick rows whose reached time is below their set time.
 */
package com.raltarix.pea.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.raltarix.pea.database.entities.LevelThree;

import java.util.List;

@Dao
public interface LevelThreeDao {

    @Query("SELECT * FROM LevelThree")
    List<LevelThree> getAll();

    @Query("SELECT * FROM LevelThree WHERE levelId = :id")
    LevelThree getById(int id);

    @Insert
    void insert(LevelThree level);

    @Query("UPDATE LevelThree SET levelTimeSpan = :span WHERE levelId = :id")
    void setLevelSpan(long span, int id);

    /**
     * The test runs row by row, so levelTimeSpan 120 with levelTime 300 is returned.
     */
    @Query("SELECT * FROM LevelThree WHERE levelTimeSpan < levelTime")
    List<LevelThree> getAllWhereTimeSpanLessThanSet();
}
