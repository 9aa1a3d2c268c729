/*
 * Room access to stored question answers: list, fetch by id, insert, update and delete.
 */
package com.raltarix.pea.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.raltarix.pea.database.entities.Question;

import java.util.List;

@Dao
public interface QuestionDao {

    @Query("SELECT * FROM Question")
    List<Question> getAll();

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM Question WHERE id = :id")
    Question getById(long id);

    @Insert
    void insert(Question question);

    /**
     * Update and delete match rows by id, and an absent id changes nothing.
     */
    @Update
    void update(Question question);

    @Delete
    void delete(Question question);
}
