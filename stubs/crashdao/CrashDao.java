// Stand-in for the crash-report SDK's DAO of uploaded crash logs (table crash_record), parameterised SQL.
package crashdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import crashentity.CrashRecord;

public final class CrashDao {
  public static final String CREATE_SQL =
      "CREATE TABLE IF NOT EXISTS crash_record (path TEXT PRIMARY KEY, time INTEGER NOT NULL)";

  public boolean isRecorded(SQLiteDatabase db, String path) {
    try (Cursor cursor = db.rawQuery("SELECT 1 FROM crash_record WHERE path = ?", new String[] {path})) {
      return cursor.moveToFirst();
    }
  }

  public void insert(SQLiteDatabase db, CrashRecord record) {
    ContentValues values = new ContentValues();
    values.put("path", record.path);
    values.put("time", record.time);
    db.insertWithOnConflict("crash_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
  }
}
