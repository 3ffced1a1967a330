package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an OTP validation: whether the login went through and, when it did, the
 * session token and the auth code the request bodies are encrypted with.
 */
public class AppSettings {

    @SerializedName("loginStatus")
    private String loginStatus;

    @SerializedName("token")
    private String token;

    @SerializedName("authCode")
    private String authCode;

    /**
     * Returns "true" when the server accepted the OTP, otherwise "false".
     */
    public String getLoginStatus() {
        return loginStatus;
    }

    /**
     * Sets the login status as the server sends it.
     */
    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Returns the session token sent with every later request.
     */
    public String getToken() {
        return token;
    }

    /**
     * Sets the session token.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the auth code the request bodies are encrypted with.
     */
    public String getAuthCode() {
        return authCode;
    }

    /**
     * Sets the auth code.
     */
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    @Override
    public String toString() {
        return "AppSettings{loginStatus=" + loginStatus + "}";
    }
}
