// Stand-in for the crash-report SDK's database manager: one SQLite database (npth_crash.db) per app context.
package crashdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import crashdao.CrashDao;
import util.AppContext;

public final class CrashDbManager {
  private static CrashDbManager sInstance;

  public final CrashDao dao = new CrashDao();
  public final SQLiteDatabase database;
  private final Context context;

  private CrashDbManager(Context context) {
    this.context = context;
    database = new SQLiteOpenHelper(context, "npth_crash.db", null, 1) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        db.execSQL(CrashDao.CREATE_SQL);
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    }.getWritableDatabase();
  }

  public static synchronized CrashDbManager getInstance() {
    Context ctx = AppContext.context;
    if (ctx == null) {
      throw new IllegalStateException("crash sdk: AppContext.context not set");
    }
    if (sInstance == null || sInstance.context != ctx) {
      sInstance = new CrashDbManager(ctx);
    }
    return sInstance;
  }
}
