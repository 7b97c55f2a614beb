/*
 * Provides the app's SQLite database by copying a prebuilt quotes.db from the APK assets into the
 * app's databases directory, and runs raw SQL on it. The copy methods must run before any query,
 * because onCreate and onUpgrade do nothing and the schema and rows come only from the asset.
 */
package brinoria.tamil.quotes.ponmozhigal;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper {

  private static String DB_NAME = "quotes.db";
  private SQLiteDatabase mDataBase;
  private final Context mContext;
  private static String TAG = "DataBaseHelper"; // Tag just for the LogCat window
  Cursor c;
  /**
   * Directory path ending in a slash; file paths are formed by appending DB_NAME.
   */
  String DB_path = null;

  public DataBaseHelper(Context context) {
    super(context, DB_NAME, null, 1);
    this.mContext = context;
    DB_path = context.getApplicationInfo().dataDir + "/databases/";
    System.out.println("----database one check-----");
  }

  public Cursor getQry(String sql) {
    // The cursor is kept in field c and returned; a later call overwrites c, and closing the
    // cursor is left to the caller.
    c = this.getReadableDatabase().rawQuery(sql, null);
    return c;
  }

  public void executeSql(String sql) {
    this.getReadableDatabase().execSQL(sql);
  }

  @Override public void onCreate(SQLiteDatabase sqLiteDatabase) {
  }

  @Override public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
  }

  public void createDataBase() throws IOException {
    //If database exists, delete it and copy it again from the assets

    boolean mDataBaseExist = checkDataBase();
    // The path is built from the package name, and any existing file there is deleted before the
    // fresh copy.
    String databaseFilePath = "/data/data/" + mContext.getPackageName() + "/databases/";
    if (mDataBaseExist) {
      File file = new File(databaseFilePath + DB_NAME);
      file.delete();
    }

    // Opening and closing through the helper creates the databases directory and an empty file, so
    // the FileOutputStream in copyDataBase has a directory to write into.
    this.getReadableDatabase();
    this.close();
    try {
      copyDataBase();
      Log.e(TAG, "createDatabase database created");
    } catch (IOException mIOException) {
      // The IOException is rethrown as an Error, which callers that catch only Exception will not
      // catch.
      throw new Error("ErrorCopyingDataBase");
    }
  }

  public void createDataBaseIFexits() throws IOException {

    // The existence result is discarded, so this path always overwrites the current file with the
    // asset copy.
    checkDataBase();
    this.getReadableDatabase();
    this.close();
    try {
      copyDataBase();
      Log.e(TAG, "createDatabase database created");
    } catch (IOException mIOException) {
      throw new Error("ErrorCopyingDataBase");
    }
  }

  //Check that the database exists here: <dataDir>/databases/<DB_NAME>
  public boolean checkDataBase() {
    File dbFile = new File(DB_path + DB_NAME);
    return dbFile.exists();
  }

  //Copy the database from assets
  public void copyDataBase() throws IOException {
    InputStream mInput = mContext.getAssets().open(DB_NAME);
    String outFileName = DB_path + DB_NAME;
    OutputStream mOutput = new FileOutputStream(outFileName);
    byte[] mBuffer = new byte[1024];
    int mLength;
    // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024 bytes is
    // written as it is read.
    while ((mLength = mInput.read(mBuffer)) > 0) {
      mOutput.write(mBuffer, 0, mLength);
    }
    mOutput.flush();
    mOutput.close();
    mInput.close();
  }

  //Open the database, so we can query it
  public boolean openDataBase() throws SQLException {
    // CREATE_IF_NECESSARY means a missing file yields a new empty database rather than a failure.
    mDataBase = SQLiteDatabase.openDatabase(
        DB_path + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
    return mDataBase != null;
  }

  @Override
  public synchronized void close() {
    // mDataBase is set only by openDataBase; the helper's own connection is closed by
    // super.close().
    if (mDataBase != null) {
      mDataBase.close();
    }
    super.close();
  }
}
