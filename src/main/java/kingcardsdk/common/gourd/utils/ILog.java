/*
 * A log sink with d, i, v, w and e levels; warnings and errors can carry a throwable, with or
 * without a message.
 */
package kingcardsdk.common.gourd.utils;

public interface ILog {
	void d(String tag, String msg);

	void e(String tag, String msg);

	void e(String tag, String msg, Throwable throwable);

	void e(String tag, Throwable throwable);

	void i(String tag, String msg);

	void v(String tag, String msg);

	void w(String tag, String msg);

	void w(String tag, String msg, Throwable throwable);

	void w(String tag, Throwable throwable);
}
