package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the OTP validation at login: the login status and the token and auth code the later
 * calls send.
 */
public class AppSettings {

    @SerializedName("loginStatus")
    private String loginStatus;

    @SerializedName("token")
    private String token;

    @SerializedName("authCode")
    private String authCode;

    /**
     * Creates an empty AppSettings.
     */
    public AppSettings() {
    }

    /**
     * Returns loginStatus.
     */
    public String getLoginStatus() {
        return loginStatus;
    }

    /**
     * Sets loginStatus.
     */
    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Returns token.
     */
    public String getToken() {
        return token;
    }

    /**
     * Sets token.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns authCode.
     */
    public String getAuthCode() {
        return authCode;
    }

    /**
     * Sets authCode.
     */
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
