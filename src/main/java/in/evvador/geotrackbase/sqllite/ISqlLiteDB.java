package in.evvador.geotrackbase.sqllite;

import android.database.sqlite.SQLiteDatabase;

/**
 * This interface for Basic Database operation
 *
 */
public interface ISqlLiteDB {

	/**
	 * Mirrors the onCreate and onUpgrade signatures of SQLiteOpenHelper, so a helper can forward
	 * its callbacks here.
	 */
	void onCreate(SQLiteDatabase db);

	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * Give the database name
	 * 
	 * @return database name
	 */
	String getDatabaseName();

	/**
	 * Give the database version
	 * 
	 * @return database version
	 */
	int getDatabaseVersion();

}
