package com.raltarix.pea.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class UnlockedLevel {

    @PrimaryKey
    public long id;

    public boolean isLocked;

    /**
     * Marks the level the user is on now.
     */
    public boolean isPlay;
}
