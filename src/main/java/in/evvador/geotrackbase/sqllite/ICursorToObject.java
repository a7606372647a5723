package in.evvador.geotrackbase.sqllite;

import android.database.Cursor;

/**
 * Interface for conversion of cursor to object
 */
public interface ICursorToObject {
	/**
	 * This method must be implemented to convert cursor to object
	 * 
	 * @param cursor
	 * @return the 'best' object equivalent for this cursor
	 */
	Object parseCursor(Cursor cursor);
}
