package com.welvoria.dto;

import java.io.Serializable;

/**
 * The session token and AES secret key that MessageDbHelper keeps for the logged-in user.
 */
public class UserDto implements Serializable {
    private String token;
    private String secretKey;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
