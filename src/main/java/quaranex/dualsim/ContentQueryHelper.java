package quaranex.dualsim;

import android.content.Context;
import android.net.Uri;

/**
 * SKELETON: queries a content table through the context's resolver.
 */
public class ContentQueryHelper {
	public ContentQueryHelper(Context context) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public QueryCursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
