/*
 * Room row of four integer answers, keyed by an id the caller sets.
 */
package com.raltarix.pea.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Question {

    @PrimaryKey
    public long id;

    public int firstAnswer;

    public int secondAnswer;

    public int thirdAnswer;

    public int fourthAnswer;
}
