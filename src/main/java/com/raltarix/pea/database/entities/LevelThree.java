package com.raltarix.pea.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row per level start: the set time, which level wrote it, and the time the user reached.
 */
@Entity
public class LevelThree {

    @PrimaryKey
    public long levelId;

    public int levelTime;

    public int levelEntry;

    public long levelTimeSpan;
}
