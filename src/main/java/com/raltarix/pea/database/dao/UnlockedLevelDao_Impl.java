/*
 * Implements the UnlockedLevel data access interface on a Room database, storing each level as a
 * row keyed by id with two boolean flags held as 0/1 integers. The constructor builds the insert,
 * delete, update and delete-all statements once, all tied to the same database. Each of the four
 * write methods runs one of them in its own transaction, which commits only if the statement
 * finishes without throwing. The two readers run a pooled RoomSQLiteQuery, map cursor rows into
 * new UnlockedLevel objects, and close the cursor and release the query in a finally block.
 */
package com.raltarix.pea.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltarix.pea.database.entities.UnlockedLevel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UnlockedLevelDao_Impl implements UnlockedLevelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UnlockedLevel> __insertionAdapterOfUnlockedLevel;

  private final EntityDeletionOrUpdateAdapter<UnlockedLevel> __deletionAdapterOfUnlockedLevel;

  private final EntityDeletionOrUpdateAdapter<UnlockedLevel> __updateAdapterOfUnlockedLevel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UnlockedLevelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnlockedLevel = new EntityInsertionAdapter<UnlockedLevel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a conflict, such as a constraint violation, throw and undo this statement
        // rather than skip or replace the row.
        return "INSERT OR ABORT INTO `UnlockedLevel` (`id`,`isLocked`,`isPlay`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnlockedLevel value) {
        stmt.bindLong(1, value.id);
        final int _tmp;
        // SQLite has no boolean column here, so true binds as 1 and false as 0; the readers turn
        // any nonzero value back into true.
        _tmp = value.isLocked ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPlay ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
      }
    };
    this.__deletionAdapterOfUnlockedLevel = new EntityDeletionOrUpdateAdapter<UnlockedLevel>(__db) {
      @Override
      public String createQuery() {
        // Only value.id is bound, so a level whose id matches no row deletes nothing and raises no
        // error.
        return "DELETE FROM `UnlockedLevel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnlockedLevel value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfUnlockedLevel = new EntityDeletionOrUpdateAdapter<UnlockedLevel>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes id as well, so the bind below needs four values: id, both flags,
        // and id again for the WHERE clause.
        return "UPDATE OR ABORT `UnlockedLevel` SET `id` = ?,`isLocked` = ?,`isPlay` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnlockedLevel value) {
        stmt.bindLong(1, value.id);
        final int _tmp;
        _tmp = value.isLocked ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPlay ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        // The fourth value selects the row to change; if no row has this id, the update changes
        // nothing.
        stmt.bindLong(4, value.id);
      }
    };
    // The statement is compiled once and shared, so every acquire in deleteAll must be matched by
    // a release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM unlockedlevel";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UnlockedLevel level) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnlockedLevel.insert(level);
      // Marked successful only after the insert returns; if it throws, this line is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UnlockedLevel level) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUnlockedLevel.handle(level);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UnlockedLevel level) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUnlockedLevel.handle(level);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens so that the finally block can release it whether or
    // not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, which returns the shared statement for the next
      // deleteAll call.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<UnlockedLevel> getAll() {
    final String _sql = "SELECT * FROM unlockedlevel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and an exception is thrown
      // if the result lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfIsPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlay");
      // Sized to the row count, so an empty table yields an empty list, never null.
      final List<UnlockedLevel> _result = new ArrayList<UnlockedLevel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnlockedLevel _item;
        _item = new UnlockedLevel();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
        _item.isLocked = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlay);
        _item.isPlay = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UnlockedLevel getById(final long id) {
    final String _sql = "SELECT * FROM unlockedlevel WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfIsPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlay");
      final UnlockedLevel _result;
      // Only the first matching row is read, and a missing id returns null, so callers must check
      // the result before using it.
      if(_cursor.moveToFirst()) {
        _result = new UnlockedLevel();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
        _result.isLocked = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlay);
        _result.isPlay = _tmp_1 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing the query returns it to Room's pool, and it must not be used after this point.
      _statement.release();
    }
  }
}
