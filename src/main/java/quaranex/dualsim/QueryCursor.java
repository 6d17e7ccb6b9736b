package quaranex.dualsim;

/**
 * SKELETON: the rows of a ContentQueryHelper query.
 */
public class QueryCursor {
	public boolean moveToFirst() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public int getColumnIndex(String column) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public int getInt(int index) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void close() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
