/*
 * Carries an access token and a fact string as a plain data object.
 */
package web.services.api.vo;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for both fields.
 */
@Data
public class TokenResponse {
    private String access_token;
    private String fact;
}
