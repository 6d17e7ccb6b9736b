package quaranex.dualsim;

import android.database.Cursor;

/**
 * The rows of a ContentQueryHelper query.
 */
public class QueryCursor {
	private final Cursor cursor;

	QueryCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	public boolean moveToFirst() {
		return cursor.moveToFirst();
	}

	/**
	 * -1 when there is no such column.
	 */
	public int getColumnIndex(String column) {
		return cursor.getColumnIndex(column);
	}

	public int getInt(int index) {
		return cursor.getInt(index);
	}

	public void close() {
		cursor.close();
	}
}
