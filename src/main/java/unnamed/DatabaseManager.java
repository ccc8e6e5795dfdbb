/*
 * Lazily builds one shared holder that opens the IBOOK_DB SQLite database for writing and keeps a
 * master and a session made from that connection; callers reach the session through
 * getInstance().getDaoSession().
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
    /**
     * Volatile so that a thread which sees a non-null instance also sees its fields fully set by
     * the constructor.
     */
    public volatile static DatabaseManager instance;
    public DatabaseSession daoSession;
    public DatabaseMaster daoMaster;
    public SQLiteDatabase database;

    public static DatabaseManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if(instance == null) {
            synchronized (DatabaseManager.class) {
                if(instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public DatabaseManager() {
        DatabaseOpenHelper daoOpenHelper = new DatabaseOpenHelper(AppContextHolder.getContext(), "IBOOK_DB", null);
        database = daoOpenHelper.getWritableDatabase();
        daoMaster = new DatabaseMaster(database);
        daoSession = daoMaster.newSession();
    }

    public DatabaseSession getDaoSession() {
        return daoSession;
    }
}
