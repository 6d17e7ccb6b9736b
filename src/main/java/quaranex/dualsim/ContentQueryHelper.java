package quaranex.dualsim;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Queries a content table through the context's resolver.
 */
public class ContentQueryHelper {
	private final Context context;

	public ContentQueryHelper(Context context) {
		this.context = context;
	}

	/**
	 * Null when the provider gives no cursor.
	 */
	public QueryCursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		return cursor != null ? new QueryCursor(cursor) : null;
	}
}
