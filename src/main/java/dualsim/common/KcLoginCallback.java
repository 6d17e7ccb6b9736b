package dualsim.common;

/**
 * The app's notice that the user logged in by hand on the login page.
 */
public interface KcLoginCallback {
	void onLoginSuccess(String phoneNumber);
}
