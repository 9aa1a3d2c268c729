/*
 * Room row that holds one boolean first-start flag under an id the caller sets.
 */
package com.raltarix.pea.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class IsFirstStart {

    @PrimaryKey
    public long id;

    public boolean isFirst;
}
